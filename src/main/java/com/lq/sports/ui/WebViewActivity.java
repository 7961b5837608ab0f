/*
 * Shows a URL, a news article or the privacy policy in a WebView, chosen from the launching
 * intent's extras. initData loads a url extra directly. initViews fetches the article when newsId
 * is set, fills the header views and loads its HTML body; otherwise, when policy is set, it
 * fetches and loads the policy HTML. initViews also configures the WebView with JavaScript and the
 * AndroidJs bridge, and the WebView follows the activity's pause, resume and destroy.
 */
package com.lq.sports.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.sports.R;
import com.lq.sports.base.BaseActivity;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.beans.AndroidJs;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.beans.NewEntry;
import com.lq.sports.beans.NewListEntry;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.utils.TimeUtils;
import com.lq.sports.widgets.FrescoImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.pb_web)
    public ProgressBar progressBar;

    @BindView(R.id.tv_title)
    public TextView titleTv;

    @BindView(R.id.tv_title_news)
    public TextView titleNewsTv;

    @BindView(R.id.layout_news)
    public View layoutNews;

    @BindView(R.id.tv_n_title)
    public TextView nTitleTv;

    @BindView(R.id.tv_n_source)
    public TextView nSourceTv;

    @BindView(R.id.tv_n_time)
    public TextView nTimeTv;

    @BindView(R.id.tv_n_author)
    public TextView nAuthorTv;

    @BindView(R.id.img_n_cover)
    public FrescoImageView nCoverImg;

    private UserModel userModel;

    private String title;
    private String newsId;
    private String policy;

    private boolean isUrl(String str) {
        Pattern pattern = Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_layout;
    }

    @Override
    public void initData() {
        // Either extra may be missing; each is applied only when non-empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("url");
            title = bundle.getString("title");
            if (!TextUtils.isEmpty(title))
                titleTv.setText(title);
            if (!TextUtils.isEmpty(url))
                webView.loadUrl(url);
        }
    }


    @Override
    public void initViews() {
        userModel = new UserModel();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            newsId = bundle.getString("newsId");
            policy = bundle.getString("policy");
            // newsId wins: when both newsId and policy are present, only the article is fetched.
            if (!TextUtils.isEmpty(newsId)) {
                titleNewsTv.setVisibility(View.VISIBLE);
                layoutNews.setVisibility(View.VISIBLE);
                getNewDetail();
            } else if (!TextUtils.isEmpty(policy)) {
                titleTv.setText("Kebijakan Privasi");
                getPrivacyPolicy();
            }
        }
        userModel = new UserModel();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);// 设置H5的缓存打开,默认关闭
        webView.getSettings().setDomStorageEnabled(true);// 开启本地DOM存储
        //设置是否允许访问文件数据
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, http resources inside an https page are blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Above DENSITY_HIGH (240 dpi) the default font size is raised to 40.
        if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultFontSize(40);
        }

        // Exposes the AndroidJs object to page scripts under the name AndroidJs; a link navigation
        // removes it.
        webView.addJavascriptInterface(new AndroidJs(this, webView), "AndroidJs");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load the height is reset to WRAP_CONTENT so the view sizes to the
                // page. The cast expects LinearLayout params, and webView is checked because the
                // bindings may already be cleared.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            webView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A linked page loads without the AndroidJs bridge.
                if (url.startsWith("http")) {
                    view.removeJavascriptInterface("AndroidJs");
                    view.loadUrl(url);
                }
                // Returning true claims every navigation, so links whose scheme does not start
                // with http go nowhere.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar hides at 100 and is not shown again for later loads.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @OnClick({R.id.ic_back})
    public void onBackClick() {
        finish();
    }

    /**
     * Uses only the first entry of the returned list. Its HTML is loaded with a null base URL, so
     * relative links resolve against about:blank.
     */
    public void getNewDetail() {
        addSubscriber(userModel.getNewsDetail(newsId), new BaseSubscriber() {
            @Override
            public void onSuccess(Object data) {
                HttpResult result = (HttpResult) data;
                if (result == null || result.data == null || ((NewListEntry) result.data).data == null || ((NewListEntry) result.data).data.isEmpty())
                    return;
                nTitleTv.setText(((NewListEntry) result.data).data.get(0).title);
                nSourceTv.setText(((NewListEntry) result.data).data.get(0).sourceSite);
                // The source line is hidden when the article has none.
                nSourceTv.setVisibility(TextUtils.isEmpty(((NewListEntry) result.data).data.get(0).sourceSite) ? View.GONE : View.VISIBLE);
                nTimeTv.setText(TimeUtils.getStringToDate(((NewListEntry) result.data).data.get(0).publishedAt));
                nAuthorTv.setText(((NewListEntry) result.data).data.get(0).author);
                nCoverImg.setImageUri(((NewListEntry) result.data).data.get(0).titleImg01);
                nCoverImg.setVisibility(!TextUtils.isEmpty(((NewListEntry) result.data).data.get(0).titleImg01) ? View.VISIBLE : View.GONE);
                webView.loadDataWithBaseURL(null, ((NewListEntry) result.data).data.get(0).content, "text/html", "utf-8", null);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }


    /**
     * Returns early if the WebView was unbound before the response arrived; a failure shows the
     * server message.
     */
    public void getPrivacyPolicy() {
        addSubscriber(userModel.getPrivacyPolicy(), new BaseSubscriber() {
            @Override
            public void onSuccess(Object data) {
                HttpResult result = (HttpResult) data;
                if (webView == null || result == null || result.data == null || ((NewListEntry) result.data).data == null || ((NewListEntry) result.data).data.isEmpty())
                    return;
                webView.loadDataWithBaseURL(null, ((NewListEntry) result.data).data.get(0).content, "text/html", "utf-8", null);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView stops its loading and scripts before the activity's own teardown
        // runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // Pauses and resumes the WebView along with the activity, so it does less work while
            // the screen is hidden.
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
