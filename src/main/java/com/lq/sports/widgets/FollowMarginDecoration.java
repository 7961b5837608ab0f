/*
 * Adds a fixed gap under every RecyclerView row. The gap is given in dp and converted to pixels
 * for the row's screen density each time offsets are asked for.
 */
package com.lq.sports.widgets;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given dp below every row.
 */
public class FollowMarginDecoration extends RecyclerView.ItemDecoration {

    private float margin;

    public FollowMarginDecoration(float margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set. The cast truncates, so 0.5dp at density 3 gives 1.5,
        // which becomes 1px.
        outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, view.getResources().getDisplayMetrics());
    }
}
