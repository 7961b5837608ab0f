// Stand-in for com.github.jdsjlzx LRecyclerView's refresh listener (not served here).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {

    /** Called when the list is pulled down at its top. */
    void onRefresh();
}
