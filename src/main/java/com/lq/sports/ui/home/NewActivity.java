/*
 * Shows a paged news list with pull-to-refresh and load-more, and shows a top image only once the
 * first row is no longer fully visible. initViews wires the adapter and this activity as the
 * list's refresh listener, creates the model, starts the first refresh and sends a "take-part-in"
 * upload event tagged "news". onRefresh and onLoadMore move the shared page counter and then call
 * getData. getData's callback replaces the rows for page 1 and appends them for later pages, while
 * a failed request steps the counter back.
 */
package com.lq.sports.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.adapter.NewAdapter;
import com.lq.sports.base.BaseActivity;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.beans.NewListEntry;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.listener.RefreshListener;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.widgets.CommRecyclerView;

import java.util.ArrayList;

public class NewActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.recycler)
    public CommRecyclerView recyclerView;
    @BindView(R.id.img_top)
    public ImageView topImg;
    /**
     * Page number of the next request: onRefresh resets it to 1, onLoadMore raises it and onError
     * lowers it.
     */
    private int page = 1;
    public NewAdapter adapter;
    private UserModel userModel;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new;
    }

    @OnClick(R.id.ic_back)
    public void onBackClick() {
        finish();
    }

    public void getData() {

        // The page this request asks for; page may move on before the answer comes.
        final int current = page;
        // userModel must already exist here, which is why initViews creates it before calling
        // onRefresh.
        addSubscriber(userModel.getNewsList(page), new BaseSubscriber() {
            @Override
            public void onSuccess(Object result) {
                HttpResult t = (HttpResult) result;

                // A reply can arrive after unbind has nulled the bound list, so nothing is touched
                // in that case.
                if (recyclerView != null) {
                    if (t != null) {
                        // Page 1 replaces all rows, so a refresh after reading three pages leaves
                        // only the fresh first page, while page 2 or later appends.
                        if (current == 1) {
                            adapter.replaceAll(((NewListEntry) t.data).data);
                        } else {
                            adapter.addAll(((NewListEntry) t.data).data);
                        }
                        recyclerView.loadSuccess(((NewListEntry) t.data).data);
                    } else {
                        adapter.clear();
                        recyclerView.loadSuccess();

                    }

                }
            }

            @Override
            public void onError(String code) {
                // The failed page is asked for again on the next load-more.
                if (page > 1) page--;
                // Ends the refresh or load-more state so the list can be pulled again.
                if (recyclerView != null) recyclerView.refreshComplete();
                showToast(code);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getData replace the rows instead of appending them.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // For example, page 2 becomes 3, and if that request fails onError sets it back to 2.
        page++;
        getData();
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new NewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        recyclerView.loadStart();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The cast assumes the list uses a LinearLayoutManager, and any other manager type
                // would throw here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Position 0 hides the image. Any later position, or -1 when no row is fully
                // visible, shows it.
                topImg.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        userModel = new UserModel();
        // The first load runs only after the adapter, listener and model are all set up.
        onRefresh();
        //log数据上传
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("news");
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", arrayList));
    }


}
