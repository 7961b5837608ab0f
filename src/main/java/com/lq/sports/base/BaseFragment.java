/*
 * Base for fragments. onCreateView inflates getLayoutId, onViewCreated binds views and then runs
 * initViews and initData, and onDestroy disposes tracked subscriptions before unbinding. It offers
 * the same helpers as BaseActivity for network calls, JSON bodies, permissions, a shared loading
 * dialog, toasts and starting activities, working through getActivity or getContext. Network
 * Observables run on the IO scheduler, stop at the fragment's DESTROY event and deliver on the
 * main thread.
 */
package com.lq.sports.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lq.sports.utils.PermissionsChecker;
import com.lq.sports.widgets.dialogs.LoadingDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.error.EmptyErrorFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseFragment extends RxFragment implements BaseFunImp {

    private PermissionsChecker checker;

    private LoadingDialog loadingDialog;

    private Unbinder bind;

    private CompositeDisposable disposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        this.disposable.add(disposable);
    }

    /**
     * Subscriptions are ended by the DESTROY binding, not by the CompositeDisposable. The error
     * function maps failures to a value before the switch to the main thread.
     */
    public <T extends Object> void addSubscriber(Observable<T> observable, final BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .onErrorReturn(EmptyErrorFunction.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    /**
     * 设置当前界面的layout
     *
     * @return layout_id
     */
    public abstract int getLayoutId();

    public RequestBody createBody(HashMap map) {
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
        return body;
    }

    public boolean hasPermission(String[] permission, int requestCode) {
        if (checker == null) {
            checker = new PermissionsChecker(getActivity());
        }
        // 缺少权限时, 请求权限
        if (checker.lacksPermissions(permission)) {
            // Uses the fragment's own requestPermissions, so the result comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(permission, requestCode);
            return false;
        }
        return true;
    }

    public void hideBaseLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        // Disposal happens before super.onDestroy; view bindings are released only after it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
        if (bind != null)
            bind.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // After the superclass call, only a full grant reaches permissionsResult; a denial calls
        // no hook here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否获得全部权限
        if (checker != null && checker.hasAllPermissionsGranted(grantResults)) {
            /*有权限*/
            permissionsResult(requestCode);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated view, then runs initViews and initData with bound fields
        // available. Subclasses that set up state in their own onViewCreated after calling super
        // get that state only after these hooks have run.
        bind = ButterKnife.bind(this, view);
        initViews();
        initData();
    }

    public void permissionsResult(int requestCode) {

    }

    public void showBaseLoading(String message) {
        // Skips the dialog when the fragment has no activity or its activity is finishing; the
        // two-argument overload has no such check.
        if(getActivity() == null || getActivity().isFinishing())
            return;
        showBaseLoading(message, true);
    }

    public void showBaseLoading(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            // cancelable applies only when the dialog is first created.
            loadingDialog.setCancelable(cancelable);
        }
        // The message is set as given, with no default text for null or empty.
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void showLoading(String message) {
        showBaseLoading(message);
    }

    public void showToast(CharSequence text) {
        if (text != null)
            Toast.makeText(getContext(), text.toString(), Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
