/*
 * Shows the About screen. Setup configures a WebView, fetches the about content through UserModel,
 * renders the first entry's HTML with a version tag appended, and reports an "about" event through
 * App. initViews must create userModel before getAbout runs, because the subscriber's request
 * reads it. The WebView is paused, resumed and destroyed along with the activity, and link taps
 * load inside the same view once its JavaScript bridge is removed.
 */
package com.lq.sports.ui.user;

import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.base.BaseActivity;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.beans.AndroidJs;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.beans.NewEntry;
import com.lq.sports.beans.NewListEntry;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.ui.mode.UserModel;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.webview)
    public WebView webView;

    @BindView(R.id.tv_version)
    public TextView versionTv;

    private UserModel userModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_layout;
    }

    public void getAbout() {
        // addSubscriber, from BaseActivity, pairs the request with a BaseSubscriber whose onNext
        // gets the untyped result and whose onError gets a message string.
        addSubscriber(userModel.getAbout(), new BaseSubscriber() {
            @Override
            public void onNext(Object object) {
                HttpResult result = (HttpResult) object;
                // Only the first entry is shown; a null result, null data or an empty list leaves
                // the page blank with no message.
                if (result != null && result.data != null) {
                    NewListEntry mlistEntry = (NewListEntry) result.data;
                    List<NewEntry> mList = mlistEntry.data;
                    if (mList != null && !mList.isEmpty()) {
                        String content = mList.get(0).content + "<p>ver1.0.5</p>";
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });

    }

    @Override
    public void initViews() {
        userModel = new UserModel();
        // The label and the HTML suffix in getAbout hard-code the same version text, so a version
        // change has to update both.
        versionTv.setText("1.0.5");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // 8388608 bytes is 8 MiB (8 × 1024 × 1024) of application cache, while LOAD_NO_CACHE below
        // makes page loads bypass the HTTP cache.
        settings.setAppCacheMaxSize(8388608L);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not pull in HTTP subresources; the mode setter exists only from API
            // 21, hence the check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screens denser than DENSITY_HIGH (240 dpi), e.g. a 480 dpi phone, get a default font
        // size of 40; 240 dpi and below keep the WebView default.
        if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultFontSize(40);
        }
        // Page scripts reach the bridge under the name "AndroidJs"; it wraps this activity and the
        // view.
        webView.addJavascriptInterface(new AndroidJs(AboutActivity.this, webView), "AndroidJs");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true claims every navigation: http and https links reload in this view
                // without the bridge, and any other scheme is dropped.
                if (url.startsWith("http")) { // 加载的webView进行url截取
                    view.removeJavascriptInterface("AndroidJs");
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // The event is reported right after the fetch starts and does not wait for the content to
        // arrive.
        getAbout();
        List<String> data = new ArrayList<>();
        data.add("about");
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", data));
    }

    @OnClick(R.id.ic_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPause() {
        // The view is paused before the activity and resumed after it, mirroring the lifecycle
        // order.
        if (webView != null)
            webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onDestroy() {
        // The view is released here and must not be used afterwards.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }
}
