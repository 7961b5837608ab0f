/*
 * A horizontal bottom tab bar that inflates one item view per TabEntity and switches the selected
 * look on click. setTabList gives each child its position as its view id, and onClick maps that id
 * back to the tab index. A click on position 2 while logged out opens LoginActivity instead of
 * selecting the tab. Otherwise the static selected field is updated, the listener gets the index,
 * and showTab swaps the clicked item from icon to title and underline. onInit and onSelectFav fake
 * a click, so they take the same path.
 */
package com.lq.sports.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lq.sports.R;
import com.lq.sports.beans.TabEntity;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements View.OnClickListener {

    private List<TabEntity> tabList = new ArrayList<>();

    /**
     * Id of the last tab chosen through onClick, which equals its position because setTabList sets
     * ids from the loop index; being static, it is shared by every instance.
     */
    public static int selected;

    /**
     * 切换Item实现回调
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Puts every child into the unselected look: icon shown, title and underline hidden.
     */
    private void clearStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            View contentView = getChildAt(i);
            ImageView img = contentView.findViewById(R.id.img_tab);
            TextView tv = contentView.findViewById(R.id.tv_title);
            View view = contentView.findViewById(R.id.view_title);
            img.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

    }

    public BottomBarLayout(Context context) {
        super(context);
        init(context);
    }


    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        this.setOrientation(HORIZONTAL);
        this.setBackgroundColor(getResources().getColor(R.color.c_ff));
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored entirely, including the login redirect and the
        // look change.
        if (mOnItemClickListener == null) {
            return;
        }
        int index = 0;
        // Ids are positions, so only the first three tabs react; a fourth or later tab hits
        // default and nothing changes.
        switch (v.getId()) {
            case 0:
                index = 0;
                selected = v.getId();
                mOnItemClickListener.onItemClick(index);
                break;
            case 1:
            case 2:
                if (v.getId() == 1) {
                    index = 1;
                } else {
                    index = 2;
                }
                // 未登录时先跳转登录页
                if (!UserHelper.isLogin(getContext()) && v.getId() == 2) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", UserHelper.FROM_HOME_BOTTOM_FAV);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    return;
                } else {
                    selected = v.getId();
                    mOnItemClickListener.onItemClick(index);
                }
                break;
            default:
                return;
        }

        showTab(index, v);
    }

    /**
     * 切换显示逻辑
     */
    public void showTab(int index, View v) {
        clearStatus();
        ImageView img = v.findViewById(R.id.img_tab);
        TextView tv = v.findViewById(R.id.tv_title);
        View view = v.findViewById(R.id.view_title);

        img.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list leaves the bar as it is. Views are appended with addView and existing
     * children are kept, so a second call adds another set of tabs after the first; only imgNormal
     * is applied to the icon.
     */
    public void setTabList(List<TabEntity> tabList) {
        if (tabList == null || tabList.size() == 0) {
            return;
        }
        this.tabList = tabList;
        for (int i = 0; i < tabList.size(); i++) {
            TabEntity tab = this.tabList.get(i);
            View contentView = View.inflate(getContext(), R.layout.item_tab_layout, null);
            contentView.setId(i);
            contentView.setOnClickListener(this);
            ImageView img = contentView.findViewById(R.id.img_tab);
            TextView tv = contentView.findViewById(R.id.tv_title);
            View view = contentView.findViewById(R.id.view_title);
            img.setImageResource(tab.imgNormal);
            tv.setText(tab.txt);
            addView(contentView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 初始化
     *
     * @param index
     */
    public void onInit(int index) {
        // Needs at least two tabs; an index past the last child yields null and nothing happens.
        // performClick runs onClick, so the listener and login check apply.
        if (this.getChildCount() > 1) {
            View v = this.getChildAt(index);
            if (v != null) {
                v.performClick();
            }
        }

    }

    /**
     * Clicks position 2, which goes through the login redirect when the user is not logged in.
     */
    public void onSelectFav() {
        if (this.getChildCount() > 1) {
            View v = this.getChildAt(2);
            if (v != null) {
                v.performClick();
            }
        }
    }
}
