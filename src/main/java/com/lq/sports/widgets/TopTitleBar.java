/*
 * A title bar inflated from include_title and set up once from the TopTitleBar XML attributes:
 * back icon and divider visibility, right text and its color, title, right image, and a
 * transparent variant. The constructor keeps the back icon, right text, title and right image so
 * the setters can later show, hide or retitle them.
 */
package com.lq.sports.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lq.sports.R;

public class TopTitleBar extends LinearLayout {

    private ImageView leftTv;

    private TextView rightTv;

    private TextView titleTv;

    private ImageView rightImg;

    /**
     * The only constructor takes attributes, so the bar is built from XML; inflation comes first
     * because every findViewById below depends on it.
     */
    public TopTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_title, this, true);
        //获取自定义属性
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.TopTitleBar);

        //是否显示返回键
        boolean leftVisible = typedArray.getBoolean(R.styleable.TopTitleBar_showBack, true);
        this.leftTv = findViewById(R.id.tv_back);
        if (!leftVisible) {
            leftTv.setVisibility(GONE);
        }

        //是否显示分割线
        boolean showLine = typedArray.getBoolean(R.styleable.TopTitleBar_showLine, true);
        View line = findViewById(R.id.line);
        if (!showLine) {
            // INVISIBLE, unlike GONE, keeps the divider's space in the layout.
            line.setVisibility(INVISIBLE);
        }

        //右侧文字
        String rightTitle = typedArray.getString(R.styleable.TopTitleBar_rightTitle);
        TextView rightText = findViewById(R.id.tv_right);
        this.rightTv = rightText;
        if (rightTitle != null) {
            rightText.setText(rightTitle);
        }
        //标题
        String title = typedArray.getString(R.styleable.TopTitleBar_titleText);
        TextView titleText = findViewById(R.id.tv_title);
        this.titleTv = titleText;
        if (title != null) {
            titleText.setText(title);
        }
        //右侧图片
        int rightRes = typedArray.getResourceId(R.styleable.TopTitleBar_rightImg, -1);
        ImageView rightImage = findViewById(R.id.img_right);
        this.rightImg = rightImage;
        if (rightRes != -1) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageResource(rightRes);
        }

        //右侧文字颜色
        int rightColor = typedArray.getColor(R.styleable.TopTitleBar_rightColor, -1);

        if (rightColor != -1) {
            rightTv.setTextColor(rightColor);
        }

        boolean backgroundColor = typedArray.getBoolean(R.styleable.TopTitleBar_backgroundColor, true);
        // false gives a transparent bar, a white back icon and a white title.
        if (!backgroundColor) {
            findViewById(R.id.fl_top_bar).setBackgroundColor(Color.TRANSPARENT);
            leftTv.setImageResource(R.mipmap.ic_left_white);
            titleTv.setTextColor(Color.WHITE);
        }


        typedArray.recycle();
    }

    /**
     * These setters hide with GONE, so a hidden view frees its space, unlike the divider.
     */
    public void setLeftVisible(boolean visible) {
        if (leftTv != null) {
            leftTv.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRightTvVisible(boolean visible) {
        if (rightTv != null) {
            rightTv.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRightVisible(boolean visible) {
        if (rightImg != null) {
            rightImg.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }
}
