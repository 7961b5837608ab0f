/*
 * Fragment base whose presenter is created and attached before the view setup hooks run, and
 * detached when the view is destroyed.
 */
package com.lq.sports.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    public T mPresenter;

    @Override
    public <T> void addSubscriber(Observable<T> observable, BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    public abstract T createPresenter();

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Done before super.onViewCreated, so initViews and initData, called there, already see
        // mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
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
