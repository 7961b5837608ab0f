/*
 * Base screen that the app's activities extend. onCreate sets the navigation colour, content view,
 * view bindings and status bar; onPostCreate then runs initViews and initData; onDestroy releases
 * the bindings, the loading dialog and the tracked disposables. Network Observables go through
 * addSubscriber, which runs them on the IO scheduler, ends them at the DESTROY event and delivers
 * results on the main thread. Permission requests start in hasPermission and finish in
 * onRequestPermissionsResult, which calls one of two overridable hooks.
 */
package com.lq.sports.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lq.sports.R;
import com.lq.sports.utils.DisplayUtils;
import com.lq.sports.utils.PermissionsChecker;
import com.lq.sports.widgets.dialogs.LoadingDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.error.ActivityErrorFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseFunImp {

    /**
     * Returned by getLayoutId when onCreate should not call setContentView.
     */
    public static final int NO_LAYOUT = 0;

    /**
     * Created lazily by showBaseLoading and reused afterwards; hideBaseLoading and onDestroy only
     * dismiss it.
     */
    public LoadingDialog loadingDialog;
    private Unbinder bind;
    private PermissionsChecker checker;
    /**
     * Holds every disposable added; all of them are disposed in onDestroy.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        this.disposable.add(disposable);
    }

    /**
     * The subscription is not added to the CompositeDisposable; the DESTROY binding is what stops
     * it. Errors become a value before the thread switch, so the subscriber's callbacks all run on
     * the main thread.
     */
    public <T extends Object> void addSubscriber(Observable<T> observable, final BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                // a null value reaches the subscriber as a NullPointerException caused by the original error
                .onErrorReturn(ActivityErrorFunction.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    /**
     * 设置当前界面的layout
     *
     * @return layout_id
     */
    public abstract int getLayoutId();

    /**
     * The string goes to Color.parseColor, so it must be a colour such as "#000000"; a malformed
     * one throws IllegalArgumentException. Below Lollipop nothing happens.
     */
    public void changeNavigation(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //导航栏颜色也可以正常设置
            getWindow().setNavigationBarColor(Color.parseColor(color));
        }
    }

    /**
     * Gson writes the map as a JSON object, e.g. {"page":1}, unlike BaseModel.createBody(HashMap),
     * which sends an array of key/value pairs.
     */
    public RequestBody createBody(HashMap map) {
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
        return body;
    }


    @Optional
    @OnClick(R.id.tv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    public void initData() {

    }

    public void initStatusBar() {
        DisplayUtils.setStatusBarLightMode(this, Color.BLACK);
    }

    @Override
    public void initViews() {

    }

    /**
     * Returns true when every permission is already held. Otherwise it starts the system request
     * and returns false; the outcome arrives later in onRequestPermissionsResult with the same
     * requestCode.
     */
    public boolean hasPermission(String[] permission, int requestCode) {
        if (checker == null) {
            checker = new PermissionsChecker(this);
        }
        // 缺少权限时, 请求权限
        if (checker.lacksPermissions(permission)) {
            ActivityCompat.requestPermissions(this, permission, requestCode);
            return false;
        }
        return true;
    }

    public void hideBaseLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void log(String message) {
        Log.d("ttttttttt", message);
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNavigation("#000000");
        // Content must be set before ButterKnife.bind on the next lines can find views; with
        // NO_LAYOUT no content is set here.
        if (getLayoutId() != NO_LAYOUT)
            setContentView(getLayoutId());

        bind = ButterKnife.bind(this);
        initStatusBar();
    }

    @Override
    public void onDestroy() {
        if (bind != null)
            bind.unbind();
        // The dialog is dismissed here, before super.onDestroy, while the activity window still
        // exists.
        hideBaseLoading();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set content and bindings, so initViews can use bound fields;
        // initData follows it.
        initViews();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否获得全部权限
        if (checker != null && checker.hasAllPermissionsGranted(grantResults)) {
            /*有权限*/
            permissionsResult(requestCode);
        } else {
            // Reached when any permission was denied, and also when checker is null because
            // hasPermission was never called on this instance.
            permissionsFail();
        }
    }

    public void permissionsFail() {
    }

    public void permissionsResult(int requestCode) {

    }

    public void showBaseLoading(String message) {
        showBaseLoading(message, true);
    }

    public void showBaseLoading(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // cancelable only takes effect when the dialog is first created; later calls reuse the
            // dialog with its first setting.
            loadingDialog.setCancelable(cancelable);
        }
        // A null or empty message falls back to the default text.
        if (message != null && !message.isEmpty())
            loadingDialog.setMessage(message);
        else {
            loadingDialog.setMessage("Loading...");
        }
        loadingDialog.show();
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    /**
     * A null text is ignored rather than passed to Toast.
     */
    public void showToast(CharSequence text) {
        if (text != null)
            Toast.makeText(this, text.toString(), Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
