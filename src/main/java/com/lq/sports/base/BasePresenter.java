/*
 * Base presenter holding a weak reference to its view, a model built by createModel on every
 * attachView, and a CompositeDisposable of its subscriptions. detachView drops the view and clears
 * the subscriptions. getView returns null after that, or once the view has been collected.
 */
package com.lq.sports.base;

import com.google.gson.Gson;

import app.error.EmptyErrorFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BasePresenter<T, E> {

    public E model;

    private WeakReference<T> mViewRef;

    private CompositeDisposable disposable = new CompositeDisposable();

    public abstract E createModel();

    /**
     * There is no observeOn and no error mapping here: the subscriber's callbacks run on an IO
     * thread and errors arrive as thrown.
     */
    public <T> void addBackSubscriber(Observable<T> observable, BaseSubscriber<T> subscriber) {
        addDisposable(observable.subscribeOn(Schedulers.io()).subscribeWith(subscriber));
    }

    /**
     * 添加到CompositeDisposable中
     */
    public void addDisposable(Disposable disposable) {
        // After detachView the composite is null, so disposables added from then on are not
        // tracked.
        if (this.disposable != null && disposable != null) {
            this.disposable.add(disposable);
        }
    }

    public <T extends Object> void addSubscriber(Observable<T> observable, final BaseSubscriber<T> subscriber) {
        // The thread switch comes before the error mapping, so an error is mapped and delivered on
        // the main thread.
        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // a null value reaches the subscriber as a NullPointerException caused by the original error
                .onErrorReturn((Function<Throwable, T>) EmptyErrorFunction.INSTANCE)
                .subscribeWith(subscriber));
    }

    public void attachView(T view) {
        mViewRef = new WeakReference<>(view);
        model = createModel();
    }

    public RequestBody createBody(HashMap map) {
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
        return body;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.clear();
            // Once nulled, the composite is not recreated by a later attachView.
            disposable = null;
        }
    }

    public T getView() {
        if (mViewRef != null) {
            return mViewRef.get();
        }
        return null;
    }
}
