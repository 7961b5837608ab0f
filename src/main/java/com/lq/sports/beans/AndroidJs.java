package com.lq.sports.beans;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Object a page's JavaScript reaches as "AndroidJs"; it holds the screen and the WebView it was
 * added to.
 */
public class AndroidJs {

    private Activity activity;
    private WebView webView;

    public AndroidJs(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
