package com.lq.sports.listener;

/**
 * Pull-to-refresh and load-more callbacks of a CommRecyclerView list.
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
