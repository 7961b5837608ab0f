/*
 * Sets up the application and gives other classes a way to report events. In the main process
 * only, onCreate stores the application context, builds the OkHttp client that RetrofitHelper
 * uses, configures Fresco, turns on Facebook debug logging and Firebase collection, and then sends
 * a startup event. Static onApiUploadEvent is the entry point for reporting: apiUpload packs the
 * event into a nested JSON array, posts it through UserModel and logs the same string to Facebook
 * and Firebase. addSubscriber is the shared Rx helper that does the work on an IO thread and
 * delivers results on the main thread.
 */
package com.lq.sports;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.retrofit.HeaderInterceptor;
import com.lq.sports.retrofit.LogInterceptor;
import com.lq.sports.retrofit.RetrofitHelper;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.utils.EventLogUtils;
import com.lq.sports.utils.NetworkUtil;

import app.network.DnsResolver;
import app.network.IgnoreErrorFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

public class App extends Application {

    /**
     * Set only in the main process during onCreate, so it stays null in other processes; apiUpload
     * passes it to both event loggers.
     */
    public static Context context;
    /**
     * Created on the first apiUpload call and reused by later uploads.
     */
    public static UserModel userModel;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can be loaded
        // from then on.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // onCreate runs once per process, and only the main process has a name equal to the
        // package name; a null process name makes TextUtils.equals false, so setup is skipped.
        String currentProcessName = getCurrentProcessName(this);
        String packageName = getPackageName();

        // only initialise in the main process
        if (TextUtils.equals(currentProcessName, packageName)) {

            context = this;

            initNetWork();
            initFresco();
            FacebookSdk.setIsDebugEnabled(BuildConfig.DEBUG);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            crashlytics.setCrashlyticsCollectionEnabled(true);
            // Sent after initNetWork has configured RetrofitHelper; its null value list becomes an
            // empty string in the payload.
            onApiUploadEvent(new ApiUpLoadEvent("put-in-place", null));

        }
    }

    /**
     * Matches this process's pid against the running processes; returns null when the service or
     * the list is unavailable or no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null || mActivityManager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initFresco() {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setIndexPopulateAtStartupEnabled(true)
                .build();
        // A separate client for images, so the API header and logging interceptors do not apply to
        // image requests.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, NetworkUtil.enableTls12OnPreLollipop(okHttpBuilder).build())
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        Fresco.initialize(this, config);
    }

    private void initNetWork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(DnsResolver.INSTANCE);
        // A failed connection is reported as an error to the caller instead of being retried by
        // OkHttp.
        builder.retryOnConnectionFailure(false);
        builder.addInterceptor(new HeaderInterceptor(this)).protocols(Collections.singletonList(Protocol.HTTP_1_1));
        HttpLoggingInterceptor log = new HttpLoggingInterceptor(new LogInterceptor());
        // Bodies, headers and tokens are logged in debug builds only.
        log.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);


        // 30 * 1000 ms gives 30 seconds each for connect, read and write.
        builder.addInterceptor(log).connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        RetrofitHelper.initialize(NetworkUtil.enableTls12OnPreLollipop(builder).build(), BuildConfig.URL);
    }

    public static void onApiUploadEvent(ApiUpLoadEvent event) {
        if (event != null) {
            apiUpload(event.key, event.value, event.GoodsId);
        }
    }

    /**
     * Payload shape is [[key, valuesJson, timeMillis, GoodsId]]; for example key "metamorphose",
     * values ["u1","home"] and id 5 give [["metamorphose","[\"u1\",\"home\"]",t,5]].
     */
    private static void apiUpload(String key, List<String> value, int GoodsId) {
        Log.e("appdev", "=======apiUpload=========");
        JSONArray jsonArray = new JSONArray();
        if (value != null) {
            for (String v : value) {
                jsonArray.put(v);
            }
        }
        JSONArray mJSONArray = new JSONArray();

        JSONArray subJSONArray = new JSONArray();
        subJSONArray.put(key);
        // The values go in as one JSON string, not a nested array; a null list gives "" and an
        // empty list gives "[]".
        subJSONArray.put(value == null ? "" :jsonArray.toString());
        subJSONArray.put(System.currentTimeMillis());
        subJSONArray.put(GoodsId);
        mJSONArray.put(subJSONArray);

        if (userModel == null) {
            userModel = new UserModel();
        }
        // Both success and failure are ignored; the caller gets no result from the upload.
        addSubscriber(userModel.apiUpload(mJSONArray), new BaseSubscriber() {
            @Override
            public void onSuccess(Object o) {
                onSuccess();
            }

            public void onSuccess() {

            }

            @Override
            public void onFailure(String errorMsg) {

            }

        });

        // Logged right after subscribing, without waiting for the upload, so these logs are
        // written whether or not the server call succeeds.
        EventLogUtils.logFbEvent(context, key, mJSONArray.toString());
        EventLogUtils.logFirebaseEvent(context, key, mJSONArray.toString());
    }

    public static <T> void addSubscriber(Observable<T> ob,
                                         BaseSubscriber<T>   subscriber){
        // Errors from upstream are replaced by whatever IgnoreErrorFunction returns before results
        // reach the main thread.
        ob.subscribeOn(Schedulers.io())
                .onErrorReturn(IgnoreErrorFunction.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }



}
