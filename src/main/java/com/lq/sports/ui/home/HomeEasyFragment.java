/*
 * Shows a paged list of home entries in a pull-to-refresh list, loaded through
 * UserModel.getEasyList. initViews sets up the adapter, header and model, and the lazy fetchData
 * hook starts the first load through onRefresh. onRefresh and onLoadMore set page and call
 * getData, whose callback replaces the list for page 1, appends for later pages, and steps page
 * back on failure. A floating top button appears once the list is scrolled away from its first
 * position.
 */
package com.lq.sports.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.sports.R;
import com.lq.sports.adapter.HomeAdapter;
import com.lq.sports.base.BaseLazyFragment;
import com.lq.sports.base.BasePresenter;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.listener.RefreshListener;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.widgets.CommRecyclerView;

import java.util.List;

public class HomeEasyFragment extends BaseLazyFragment implements RefreshListener {
    @BindView(R.id.recycler)
    public CommRecyclerView recyclerView;
    @BindView(R.id.img_top)
    public ImageView topImg;

    public HomeAdapter homeAdapter;
    private UserModel userModel;
    /**
     * Page number of the next request, starting at 1; onLoadMore raises it before fetching and
     * onError lowers it again.
     */
    private int page = 1;

    @Override
    public void fetchData() {
        onRefresh();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Updates the fav flag of the first entry whose id matches and redraws the list; does nothing
     * when the list is empty or no entry has that id.
     */
    public void doFave(boolean isFav, int id) {
        if (homeAdapter == null || homeAdapter.isEmpty()) return;
        List<HomeEntry> data = homeAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == id) {
                data.get(i).isFav = isFav ? 1 : 0;
                homeAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void getData() {
        // Skips the request until initViews has created the model.
        if (userModel == null)
            return;
        // The page this request asks for; page may move on before the answer comes.
        final int current = page;
        addSubscriber(userModel.getEasyList(page), new BaseSubscriber() {
            @Override
            public void onSuccess(Object o) {
                HttpResult<HomeListEntry> results = (HttpResult<HomeListEntry>) o;
                // The views may have been unbound by the time the response arrives.
                if (recyclerView == null) return;

                if (results != null) {
                    if (current == 1) {
                        homeAdapter.replaceAll(results.data.data);
                    } else {
                        homeAdapter.addAll(results.data.data);

                        // An empty later page marks the end: the last loaded entry gets
                        // isShowBottom. Example: 20 items loaded, page 2 returns none, so the item
                        // at index 19 is flagged.
                        if (results.data.data.isEmpty() && !homeAdapter.isEmpty()) {
                            homeAdapter.getItem(homeAdapter.getItemCount() - 1).isShowBottom = true;
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                    recyclerView.loadSuccess(results.data.data);
                } else {
                    // A null result empties the list instead of keeping stale entries.
                    homeAdapter.clear();
                    recyclerView.loadSuccess();
                }
            }

            @Override
            public void onError(String e) {
                // The failed page is asked for again on the next load-more.
                if (page > 1) page--;
                if (recyclerView != null) recyclerView.refreshComplete();
                showToast(e);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        homeAdapter = new HomeAdapter(getContext());
        homeAdapter.setHome2();
        recyclerView.setAdapter(homeAdapter);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This is -1 when no item is fully visible, for instance when one item is taller
                // than the list, so the button shows in that case too.
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                topImg.setVisibility(first == 0 ? View.GONE : View.VISIBLE);
            }
        });
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_home2_header, null);
        recyclerView.addHeader(header);
        recyclerView.loadStart();
        // getData returns early until this is set.
        userModel = new UserModel();
    }

    @OnClick(R.id.img_top)
    public void onTopImgClick() {
        // Scrolls only when the list holds entries.
        if (homeAdapter == null || homeAdapter.isEmpty()) return;
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 loaded, a load-more asks for page 3; if that fails, onError sets
        // page back to 2.
        page++;
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }
}
