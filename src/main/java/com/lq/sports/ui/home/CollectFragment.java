/*
 * Shows the user's favourites from UserModel.getFavList, page by page, in a HomeAdapter, with
 * pull-to-refresh, load-more and a back-to-top button. fetchData and onRefresh set page to 1 and
 * onLoadMore advances it; all three then call getData, which replaces the list for page 1 and
 * appends for later pages. page is shared by these calls and by the error path. getData does
 * nothing until initViews has created userModel.
 */
package com.lq.sports.ui.home;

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
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.listener.RefreshListener;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.widgets.CommRecyclerView;

public class CollectFragment extends BaseLazyFragment implements RefreshListener {

    @BindView(R.id.img_top)
    public ImageView topImg;
    @BindView(R.id.recycler)
    public CommRecyclerView recyclerView;
    public HomeAdapter adapter;
    private int page = 1;

    private UserModel userModel;


    @Override
    public BasePresenter createPresenter() {
        // No presenter: data comes straight from UserModel.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    public void fetchData() {
        onRefresh();
    }

    public void getData(){
        if (userModel == null) return;
        // The page this request asks for; page may move on before the answer comes.
        final int current = page;
        addSubscriber(userModel.getFavList(page), new BaseSubscriber<HttpResult<HomeListEntry>>() {
            @Override
            public void onNext(HttpResult<HomeListEntry> listHttpResult) {
                // The views may be gone by the time the answer arrives; if so, the result is
                // dropped.
                if (recyclerView == null) return;
                if (listHttpResult != null) {
                    if (current == 1) {
                        adapter.replaceAll(listHttpResult.data.data);
                    } else {
                        adapter.addAll(listHttpResult.data.data);
                        // Example: page 3 comes back empty while 20 items are shown, so item 19
                        // gets isShowBottom and the whole list is redrawn to mark the end.
                        if (listHttpResult.data.data.isEmpty() && !adapter.isEmpty()) {
                            adapter.getItem(adapter.getItemCount() - 1).isShowBottom = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    recyclerView.loadSuccess(listHttpResult.data.data);
                } else {
                    // A null result empties the list, whatever page was asked for.
                    adapter.clear();
                    recyclerView.loadSuccess();
                }
            }
            @Override
            public void onError(String msg) {
                // The failed page is asked for again on the next load-more.
                if (page > 1) page--;
                if (recyclerView != null) recyclerView.refreshComplete();
                showToast(msg);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new HomeAdapter(getContext());
        adapter.setCollect();
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        recyclerView.loadStart();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast assumes a LinearLayoutManager. The button is hidden only when item 0 is
                // fully visible. It shows when no item is fully visible, because the position is
                // then -1.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                topImg.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Created last, so getData stays a no-op until the adapter and listeners are in place.
        userModel = new UserModel();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 has loaded, this asks for page 3; if that fails, onError sets page
        // back to 2.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @OnClick(R.id.img_top)
    public void onTopImgClick() {
        // A null adapter means initViews has not run yet, and an empty list has nothing to scroll
        // to.
        if (adapter != null && !adapter.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }
    }


}
