/*
 * Overrides onMeasure so the final width ignores the layout parameters and the parent's width
 * spec; only the height comes from the spec.
 */
package com.lq.sports.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 宽度固定为屏幕宽度的三分之一
 */
public class TabItemLayout extends LinearLayout {
    public TabItemLayout(Context context) {
        super(context);
    }

    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 计算屏幕宽度
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Children are still measured by super.onMeasure against the original specs; only the
        // final size is replaced. A 1080-pixel display gives width 360; the height is the spec
        // size, which under wrap_content is the available maximum.
        setMeasuredDimension(getScreenWidth() / 3, height);
    }
}
