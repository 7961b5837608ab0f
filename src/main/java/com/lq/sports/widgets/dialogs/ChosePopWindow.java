/*
 * Shows a popup list of integers through ChooseAdapter, placed just under an anchor view. The
 * constructor inflates the layout, wires the RecyclerView to the adapter and makes the popup
 * focusable and dismissable by outside touches. showWindow then optionally refills the adapter
 * with new data and a type, matches the popup's width to the anchor, and shows it at the anchor's
 * lower-left corner in screen coordinates.
 */
package com.lq.sports.widgets.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lq.sports.R;
import com.lq.sports.adapter.ChooseAdapter;

import java.util.List;

public class ChosePopWindow extends PopupWindow {
    public ChooseAdapter chooseAdapter;
    private View contentView;
    private Context context;
    private RecyclerView recyclerView;

    public ChosePopWindow(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.chose_layout, null);
        recyclerView = contentView.findViewById(R.id.recycler);
        setContentView(contentView);
        chooseAdapter = new ChooseAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(chooseAdapter);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with focusable and outside-touchable, a touch
        // outside the popup dismisses it.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Returns the view's bounds in screen pixels, or null for a null view. For example, a 300x50
     * view at screen position (10, 200) gives left 10, top 200, right 310, bottom 250.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null)
            return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    public void showWindow(View view, List<Integer> data, int type) {
        // With null data the adapter keeps its earlier contents and the popup keeps its earlier
        // width.
        if (data != null) {
            setWidth(view.getWidth());
            chooseAdapter.setType(type);
            chooseAdapter.replaceAll(data);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The popup's top-left corner goes to the anchor's bottom-left, e.g. (10, 250) for the
            // view above.
            showAtLocation(view, Gravity.TOP | Gravity.START, locateView(view).left, locateView(view).bottom);
        } else {
            showAsDropDown(view);
        }
    }
}
