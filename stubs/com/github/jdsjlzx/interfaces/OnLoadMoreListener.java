// Stand-in for com.github.jdsjlzx LRecyclerView's load-more listener (not served here).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {

    /** Called when the list is scrolled to its end and more rows may follow. */
    void onLoadMore();
}
