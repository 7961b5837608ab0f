/*
 * Shows the paged main list of home entries from UserModel.getList, under a header that switches
 * between a logged-out and a logged-in look based on a test amount saved through UserHelper.
 * initViews builds the adapter, header and model and starts the first load itself, so fetchData
 * has nothing to do. Paging works through page, onRefresh, onLoadMore and getData, with page 1
 * replacing the list and later pages appending. After the first page-1 response an ApiCompleteTask
 * is posted once. onResume reads the saved amount and picks which header views are visible.
 */
package com.lq.sports.ui.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lq.sports.utils.DevicesUtils;
import com.lq.sports.utils.UserHelper;
import com.lq.sports.widgets.CommRecyclerView;

import app.home.ApiCompleteTask;
import app.home.HomeAutoAmountClickListener;

import java.util.List;

public class HomeFragment extends BaseLazyFragment implements RefreshListener {

    @BindView(R.id.recycler)
    public CommRecyclerView recyclerView;
    @BindView(R.id.img_top)
    public ImageView topImg;

    public HomeAdapter homeAdapter;
    private UserModel userModel;
    /**
     * Page number of the next request; onLoadMore raises it first and onError lowers it again on
     * failure.
     */
    private int page = 1;
    private TextView loginAmount;
    private View headerLogin;
    private ImageView unLogin01, login01, unLoginTest, login02;
    /**
     * Stays true until a page-1 response succeeds; a failed first load leaves it set, so the next
     * successful refresh still posts the task.
     */
    private boolean isFirst = true;

    @Override
    public void fetchData() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void autoAmount() {
        // Math.random() is in [0, 1), so the product runs from 0 to just under 1,000,001 and the
        // cast truncates it; amount ends up between 1,000,000 and 2,000,000 inclusive.
        int amount = (int) (1000000 + Math.random() * (2000000 - 1000000 + 1));
        String str = DevicesUtils.intChange2Str(amount);
        // Any dots in the formatted text become commas before it is shown and saved.
        if (str.contains(".")) {
            str = str.replaceAll("\\.", ",");
        }
        loginAmount.setText(str);
        UserHelper.saveTestAmount(getContext(), str);
        // Rerunning onResume repeats the header check, which now finds a saved amount and shows
        // the logged-in views.
        onResume();
    }

    /**
     * Sets the fav flag on the first entry with a matching id and redraws; returns without change
     * if none matches or the list is empty.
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
        // Needs userModel. initViews creates it just before calling onRefresh.
        // The page this request asks for; page may move on before the answer comes.
        final int current = page;
        addSubscriber(userModel.getList(page), new BaseSubscriber() {
            @Override
            public void onSuccess(Object o) {
                HttpResult<HomeListEntry> results = (HttpResult<HomeListEntry>) o;
                if (recyclerView == null) return;

                if (results != null) {
                    if (current == 1) {
                        homeAdapter.replaceAll(results.data.data);
                    } else {
                        homeAdapter.addAll(results.data.data);

                        // An empty later page flags the last loaded entry with isShowBottom to
                        // mark the end of the list.
                        if (results.data.data.isEmpty() && !homeAdapter.isEmpty()) {
                            homeAdapter.getItem(homeAdapter.getItemCount() - 1).isShowBottom = true;
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                    recyclerView.loadSuccess(results.data.data);
                } else {
                    homeAdapter.clear();
                    recyclerView.loadSuccess();
                }

                // Runs once, 500 ms after the first page-1 response. results may be null here.
                if (current == 1 && isFirst) {
                    isFirst = false;
                    recyclerView.postDelayed(new ApiCompleteTask(HomeFragment.this, results), 500);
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
        recyclerView.setAdapter(homeAdapter);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                // This is -1 when nothing is fully visible, which also shows the button.
                topImg.setVisibility(first == 0 ? View.GONE : View.VISIBLE);
            }
        });
        headerLogin = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header_login, null);
        // The test image's clicks go to a HomeAutoAmountClickListener built with this fragment.
        headerLogin.findViewById(R.id.img_test).setOnClickListener(new HomeAutoAmountClickListener(this));
        unLogin01 = headerLogin.findViewById(R.id.img_unlogin_01);
        unLoginTest = headerLogin.findViewById(R.id.img_test);
        login01 = headerLogin.findViewById(R.id.img_login_01);
        login02 = headerLogin.findViewById(R.id.img_login_02);
        loginAmount = headerLogin.findViewById(R.id.tv_login_amount);
        recyclerView.addHeader(headerLogin);
        recyclerView.loadStart();
        userModel = new UserModel();
        // Runs after userModel exists, since getData uses it without a null check.
        onRefresh();
    }

    @OnClick(R.id.img_top)
    public void onTopImgClick() {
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
        page++;
        // Example: from page 2 this asks for page 3; a failure steps page back to 2.
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads header views set in initViews, so initViews must have run. A non-empty saved
        // amount shows the logged-in images and the amount text; an empty or missing one shows the
        // logged-out images.
        if (!TextUtils.isEmpty(UserHelper.getTestAmount(getContext()))) {
            unLogin01.setVisibility(View.GONE);
            unLoginTest.setVisibility(View.GONE);
            login01.setVisibility(View.VISIBLE);
            login02.setVisibility(View.VISIBLE);
            loginAmount.setVisibility(View.VISIBLE);
        } else {
            unLogin01.setVisibility(View.VISIBLE);
            unLoginTest.setVisibility(View.VISIBLE);
            login01.setVisibility(View.GONE);
            login02.setVisibility(View.GONE);
            loginAmount.setVisibility(View.GONE);
        }
        // The text is set in both branches, so a hidden amount view still holds whatever was
        // stored.
        loginAmount.setText(UserHelper.getTestAmount(getContext()));
    }
}
