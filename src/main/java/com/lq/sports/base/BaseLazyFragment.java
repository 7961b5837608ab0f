/*
 * Defers a fragment's first data load until its view exists and it has also been made visible
 * through setUserVisibleHint. It creates and attaches a presenter together with the view.
 * Whichever comes second, onViewCreated or the first visible hint, calls fetchData; later hints go
 * to onUserVisible and onUserInvisible.
 */
package com.lq.sports.base;

import android.os.Bundle;
import android.view.View;

public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    public boolean visibleToUser;
    public T mPresenter;

    public abstract T createPresenter();

    public abstract void fetchData();

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    /**
     * The first call only marks the fragment prepared; the second calls onFirstUserVisible. For
     * example, a visible hint before the view exists sets isPrepared, and then onViewCreated
     * fetches; the reverse order ends the same way.
     */
    public synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null)
            mPresenter.detachView();
    }

    private void onFirstUserInvisible() {

    }

    public void onFirstUserVisible() {
        fetchData();
    }

    public void onUserInvisible() {

    }

    public void onUserVisible() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created after super.onViewCreated, so the initViews and initData calls
        // in BaseFragment run before mPresenter is set.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (this.visibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void showLoading(String message) {
        showBaseLoading(message);
    }

    @Override
    public void showLoading(String message, boolean cancelable) {
        showBaseLoading(message, cancelable);
    }
}
