// Stand-in for com.github.jdsjlzx LRecyclerView (not served here): a RecyclerView that refreshes when pulled
// down at its top and asks for more rows when scrolled to its end, for an LRecyclerViewAdapter.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    // Read by LRecyclerViewAdapter when it lays out its rows.
    boolean loadMoreEnabled = true;
    boolean loadingMore;
    float header2Height;
    boolean onlyHeader2;

    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    // How far a pull must go before it refreshes, and where it started (NaN when not at the top).
    private final float pullDistance;
    private float pullStartY = Float.NaN;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** The load-more footer is shown only while loading more is enabled. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        rowsChanged();
    }

    /** With no more rows to come, reaching the end asks for nothing. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        rowsChanged();
    }

    /** Ends a refresh or a load-more; the page size is not needed here. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        rowsChanged();
    }

    /**
     * Header 2 is the header views added to the adapter: a height above 0 fixes their height, and
     * onlyHeader2 shows them without the rows below.
     */
    public void setHeader2Y(float height, boolean onlyHeader2) {
        header2Height = height;
        this.onlyHeader2 = onlyHeader2;
        rowsChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A pull counts only when it starts with the list at its top.
            pullStartY = canScrollVertically(-1) ? Float.NaN : ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - pullStartY > pullDistance
                && pullRefreshEnabled && !refreshing && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Come to rest with the last row (the load-more footer) laid out: ask for the next page.
        if (state == SCROLL_STATE_IDLE && getChildCount() > 0
                && getChildAdapterPosition(getChildAt(getChildCount() - 1)) == getAdapter().getItemCount() - 1
                && loadMoreEnabled && !noMore
                && !refreshing && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            rowsChanged();
            loadMoreListener.onLoadMore();
        }
    }

    private void rowsChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
