package com.lq.sports.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lq.sports.utils.DisplayUtils;

/**
 * A line of the given height in dp below every row, and above the first row when showTopLine is
 * set; the line is drawn grey when grayLine is set, otherwise it is only a gap.
 */
public class LineMarginDecoration extends RecyclerView.ItemDecoration {

    private int height;
    private boolean showTopLine;
    private boolean grayLine;
    private Paint paint = new Paint();

    public LineMarginDecoration(int itemHeight, boolean showTopLine, boolean grayLine, Context context) {
        this.height = DisplayUtils.dip2px(context, itemHeight);
        this.showTopLine = showTopLine;
        this.grayLine = grayLine;
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = height;
        if (showTopLine && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!grayLine) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            if (showTopLine && parent.getChildAdapterPosition(child) == 0) {
                c.drawRect(child.getLeft(), child.getTop() - height, child.getRight(), child.getTop(), paint);
            }
        }
    }
}
