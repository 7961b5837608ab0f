/*
 * Wraps an LRecyclerView together with a loading, empty and error overlay, both configured from
 * XML attributes. The attribute constructor inflates the layout, reads the styleable values and
 * runs initData, which picks a layout manager and decorations from itemType and forwards
 * pull-to-refresh and load-more events to refreshListener. setAdapter wraps the adapter in an
 * LRecyclerViewAdapter; header calls do nothing until it has run. Callers then report each page
 * through the loadSuccess family, which hide the overlay, end the refresh and decide whether more
 * pages remain.
 */
package com.lq.sports.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lq.sports.R;
import com.lq.sports.adapter.base.CommRecyclerAdapter;
import com.lq.sports.listener.RefreshListener;
import com.lq.sports.widgets.loading.DefaultLoadingLayout;
import com.lq.sports.widgets.loading.SmartLoadingLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CommRecyclerView extends LinearLayout {

    public LRecyclerView recyclerView;

    public LinearLayout frameLayout;

    //刷新
    private boolean enableRefresh;
    //是否可以加载更多
    private boolean enableLoadMore;

    private int gridNum; //网格列数

    /**
     * Read with getInt, not as a dimension, so it is a raw number handed to the decorations; for
     * itemType 1 a value of 0 or less means no divider.
     */
    private int itemHeight = 0; //分割线高度

    private int itemType; //列表类型

    private float h2Height; //高度固定的头部

    /**
     * Passed to LineMarginDecoration along with isGrayLine; both only matter for itemType 1 with a
     * positive itemHeight.
     */
    private boolean shopTopLine;

    private boolean isGrayLine;

    private boolean onlyH2; //是否只显示H2


    private DefaultLoadingLayout loadingLayout;
    // 头注脚
    private LRecyclerViewAdapter adapterWithHF;

    /**
     * Created only for itemType 1 with a positive itemHeight; null otherwise.
     */
    private LineMarginDecoration lineMarginDecoration;

    /**
     * Static accessor for the header and footer wrapper, used by the grid span lookup; returns
     * null until setAdapter runs.
     */
    public static LRecyclerViewAdapter getAdapterWithHF(CommRecyclerView view) {
        return view.adapterWithHF;
    }

    /**
     * Read when each refresh or load-more event fires, not when the listeners are registered, so
     * it can be set after construction.
     */
    public RefreshListener refreshListener;

    /**
     * Skips initViews, so no layout is inflated and recyclerView, frameLayout and loadingLayout
     * remain null.
     */
    public CommRecyclerView(Context context) {
        super(context, null);
    }

    public CommRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * 初始数据
     */
    private void initData() {
        // 1 is linear with an optional divider, 2 a grid of gridNum columns, 3 plain linear, 4
        // ChatLayoutManager, 5 ChatLayoutManager with FollowMarginDecoration; any other value sets
        // no layout manager.
        switch (itemType) {
            case 1:
                //普通列表
                if (itemHeight > 0) {
                    //分割线
                    lineMarginDecoration = new LineMarginDecoration(itemHeight, shopTopLine, isGrayLine, getContext());
                    recyclerView.addItemDecoration(lineMarginDecoration);
                }

                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 2:
                //网格列表
                GridNormalDecoration gridNormalDecoration = new GridNormalDecoration(itemHeight, gridNum);
                recyclerView.addItemDecoration(gridNormalDecoration);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), gridNum);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Footer positions take the whole row and every other position takes one
                        // cell: with gridNum 4 the load-more footer spans 4 columns. Headers are
                        // not widened here.
                        return getAdapterWithHF(CommRecyclerView.this).isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);

                break;
            case 3:
                //普通列表
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 4:
                recyclerView.setLayoutManager(new ChatLayoutManager(getContext()));
                break;
            case 5:
                recyclerView.addItemDecoration(new FollowMarginDecoration(20.0F));
                recyclerView.setLayoutManager(new ChatLayoutManager(getContext()));
                break;
        }

        recyclerView.setHeader2Y(h2Height, onlyH2);
        recyclerView.setHasFixedSize(true);
        // 解决item闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // enableRefresh takes effect now; enableLoadMore is only applied later, in setAdapter.
        recyclerView.setPullRefreshEnabled(enableRefresh);
        recyclerView.setNestedScrollingEnabled(false);

        // 下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }

            }
        });
        // 上拉加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    /**
     * 视图控制
     */
    private void initViews(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the inflated content becomes this layout's child; the overlay
        // is then created for flayout_ptr.
        LayoutInflater.from(context).inflate(R.layout.fragment_common_recycler, this, true);
        frameLayout = findViewById(R.id.flayout_ptr);
        recyclerView = findViewById(R.id.recycler_content);
        loadingLayout = SmartLoadingLayout.createDefaultLayout(getContext(), frameLayout);
        //获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommRecyclerView);
        // Defaults: refresh and load-more on, 4 columns, type 1, divider height 1.
        enableRefresh = typedArray.getBoolean(R.styleable.CommRecyclerView_enableRefresh, true);
        enableLoadMore = typedArray.getBoolean(R.styleable.CommRecyclerView_enableLoadMore, true);
        gridNum = typedArray.getInteger(R.styleable.CommRecyclerView_gridNum, 4);
        itemType = typedArray.getInt(R.styleable.CommRecyclerView_itemType, 1);
        itemHeight = typedArray.getInt(R.styleable.CommRecyclerView_itemHeight, 1);
        shopTopLine = typedArray.getBoolean(R.styleable.CommRecyclerView_isShowTopLine, true);
        isGrayLine = typedArray.getBoolean(R.styleable.CommRecyclerView_isGrayLine, true);
        h2Height = typedArray.getDimensionPixelSize(R.styleable.CommRecyclerView_h2Height, 0);
        onlyH2 = typedArray.getBoolean(R.styleable.CommRecyclerView_onlyH2, false);
        //空视图文字与图片
        String emptyText = typedArray.getString(R.styleable.CommRecyclerView_emptyDescription);
        Drawable emptyDrawable = typedArray.getDrawable(R.styleable.CommRecyclerView_emptyIcon);
        loadingLayout.setEmptyDescription(emptyText);
        if (emptyDrawable != null) {
            loadingLayout.replaceEmptyIcon(emptyDrawable);
        }
        if (emptyText != null) {
            loadingLayout.setEmptyDescription(emptyText);
        }
        // initData must come after every attribute is read, since it uses itemType, itemHeight,
        // gridNum and the flags; recycle comes last.
        initData();
        typedArray.recycle();
    }

    public void setFooterColor(int clalorID) {
    }

    public void setItemLine(HorizontalDividerItemDecoration line) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(line);
        }
    }

    public void removeItemLine(HorizontalDividerItemDecoration line) {
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(line);
        }
    }

    /**
     * Forces full width and wrap-content height first; a null header skips the params but is still
     * passed on.
     */
    public void addHeader(View header) {
        if (header != null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addHeaderView(header);
    }

    /**
     * Has no effect until setAdapter has created adapterWithHF, but the scroll to position 0 runs
     * either way and needs a layout manager.
     */
    public void addHeaderView(View header) {
        if (adapterWithHF != null) {
            adapterWithHF.addHeaderView(header);
        }

        scrollToPosition(0);
    }

    public void removeHeader() {
        if (adapterWithHF != null) {
            adapterWithHF.removeHeaderView();
        }

    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    //获取头部的数量
    public int getHeaderSize() {
        return adapterWithHF != null ? adapterWithHF.getHeaderViewsCount() : 0;
    }

    public void loadStart() {
        showLoading();
    }

    /**
     * 加载成功
     */
    public void loadSuccess() {
        showDone();
    }


    /**
     * 刷新下一页成功OK
     *
     * @param current  已加载位置
     * @param pageSize
     * @param total    总条数
     */
    public void loadSuccess(int current, int pageSize, int total) {
        showDone();
        if (recyclerView != null) {
            //加载更多字段 全部加载情况
            recyclerView.refreshComplete(pageSize);
            // current is how many items are loaded so far: with total 40, current 40 sets no-more
            // and current 20 does not. A total of 0 also shows the empty state, which turns
            // load-more off.
            recyclerView.setNoMore(current >= total);
        }

        if (total == 0) {
            showEmpty();
        }
    }

    /**
     * 刷新主页成功OK
     *
     * @param pageSize
     * @param firstId
     */
    public void loadMomentSuccess(int pageSize, long firstId) {
        // pageSize 0 shows the empty state; firstId becomes loadMoreSuccess's total, so no-more is
        // set only when firstId is 0.
        showDone();
        if (pageSize == 0) {
            showEmpty();
        }
        loadMoreSuccess(firstId);
    }

    /**
     * 刷新物品ok
     *
     * @param pageSize
     * @param goods
     */
    public void loadNotifySuccess(int pageSize, List goods) {
        showDone();
        recyclerView.refreshComplete(pageSize);
        // A null or empty goods list marks the end; a non-empty one leaves the no-more flag as it
        // was.
        if (goods == null || goods.isEmpty()) {
            recyclerView.setNoMore(true);
        }
    }

    public void loadMoreSuccess(long total) {
        if (null != recyclerView) {
            // Only exactly 0 counts as the end; any other value, negative included, clears
            // no-more.
            recyclerView.setNoMore(total == 0);
        }
    }

    /**
     * 刷新下一页成功OK
     *
     * @param current  已加载位置
     * @param pageSize
     * @param total    总条数
     */
    public void loadSuccessWithHeader(int current, int pageSize, int total) {
        showDone();
        if (recyclerView != null) {
            //加载更多字段 全部加载情况
            recyclerView.refreshComplete(pageSize);
            // Counts one extra position, so the end comes one item earlier than in loadSuccess:
            // current 19 with total 20 already sets no-more.
            recyclerView.setNoMore(current + 1 >= total);
        }
    }

    /**
     * 刷新下一页成功OK
     *
     * @param total    总条数
     * @param pageSize
     * @param recordId
     */
    public void loadSuccessWithHeader(long total, int pageSize, int recordId) {
        showDone();
        if (recyclerView != null) {
            //加载更多字段 全部加载情况
            recyclerView.refreshComplete(pageSize);
            // No-more is set only when total is 0.
            recyclerView.setNoMore(total == 0);
        }
    }

    public void loadSuccess(List goods) {
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(0);
            // goods must be non-null; an empty list sets no-more.
            recyclerView.setNoMore(goods.isEmpty());
        }
    }

    public void refreshComplete() {
        if (recyclerView != null) {
            recyclerView.refreshComplete(0);
        }

    }

    /**
     * 显示错误
     *
     * @param listener
     */
    public void loadError(View.OnClickListener listener) {
        if (loadingLayout != null) {
            // The listener is set before onError so the error view's button has it as soon as it
            // appears.
            loadingLayout.setErrorButtonListener(listener);
            loadingLayout.onError();
        }
    }

    public void setProgressColor(int progressID) {
        if (loadingLayout != null) {
            loadingLayout.setProgressBarColor(progressID);
        }
    }

    /**
     * 设置滚动
     *
     * @param position
     */
    public void scrollToPosition(int position) {
        // Goes through the layout manager, so it depends on initData having set one for itemType 1
        // to 5.
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    public void scrollToPositionOffset(int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids also get the offset scroll;
        // other managers are skipped. Offset 0 aligns the item's top with the list's top.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Each call builds a new wrapper, so headers added to an earlier one are not carried over;
     * load-more is re-applied from the saved enableLoadMore.
     */
    public void setAdapter(CommRecyclerAdapter adapter) {
        adapterWithHF = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(adapterWithHF);
        recyclerView.setLoadMoreEnabled(enableLoadMore);
    }

    /**
     * 视图显示加载
     */
    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.onLoading();
        }
    }

    /**
     * 完成
     */
    public void showDone() {
        // Also ends any running pull-to-refresh, so every loadSuccess variant finishes the refresh
        // through here.
        if (loadingLayout != null) {
            loadingLayout.onDone();
        }
        refreshComplete();
    }

    /**
     * 空视图
     */
    public void showEmpty() {
        // Turns load-more off on the list without touching enableLoadMore, so a later setAdapter
        // or setEnableMore turns it back on.
        showDone();
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(false);
        }
        if (loadingLayout != null) {
            loadingLayout.onEmpty();
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        recyclerView.setPullRefreshEnabled(enableRefresh);
    }


    /**
     * 设置可以加载更多
     *
     * @param loadmore
     */
    public void setEnableMore(boolean loadmore) {
        // Saves the flag too, so a later setAdapter keeps it; setLoadMoreEnable changes only the
        // list.
        enableLoadMore = loadmore;
        recyclerView.setLoadMoreEnabled(enableLoadMore);

    }

    /**
     * 设置是否可以加载更多，不修改保存的设置
     *
     * @param enable
     */
    public void setLoadMoreEnable(boolean enable) {
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(enable);
        }
    }

}
