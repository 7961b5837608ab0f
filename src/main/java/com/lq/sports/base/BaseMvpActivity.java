/*
 * Adds a presenter to BaseActivity. It is created and attached in onCreate after the content and
 * bindings exist, and detached in onDestroy before the base class releases its resources.
 */
package com.lq.sports.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity {

    public T mPresenter;

    public abstract T createPresenter();

    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onPostCreate runs initViews and initData, so those hooks can use
        // mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null)
            mPresenter.detachView();
        super.onDestroy();
    }

    public void showLoading(String message) {
        showBaseLoading(message, true);
    }

    public void showLoading(String message, boolean cancelable) {
        showBaseLoading(message, cancelable);
    }
}
