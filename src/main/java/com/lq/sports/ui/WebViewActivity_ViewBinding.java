/*
 * Binds the views of a WebViewActivity layout to the activity's fields with ButterKnife's lookup
 * utilities, and sends taps on the back icon to onBackClick through a debouncing listener. The
 * one-argument constructor searches the window's decor view. The two-argument one first lets the
 * base binding run, then does its own lookups. unbind clears every field set here and detaches the
 * click listener before the base class releases its own bindings; calling it twice throws.
 */
package com.lq.sports.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.sports.R;
import com.lq.sports.base.BaseActivity_ViewBinding;
import com.lq.sports.widgets.FrescoImageView;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  private View view7f080084;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the decor view as the root, so every lookup below searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    // The base class binds first, and in unbind below it is released last.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so the layout and these fields must stay in step.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.titleNewsTv = Utils.findRequiredViewAsType(source, R.id.tv_title_news, "field 'titleNewsTv'", TextView.class);
    target.layoutNews = Utils.findRequiredView(source, R.id.layout_news, "field 'layoutNews'");
    target.nTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_n_title, "field 'nTitleTv'", TextView.class);
    target.nSourceTv = Utils.findRequiredViewAsType(source, R.id.tv_n_source, "field 'nSourceTv'", TextView.class);
    target.nTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_n_time, "field 'nTimeTv'", TextView.class);
    target.nAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_n_author, "field 'nAuthorTv'", TextView.class);
    target.nCoverImg = Utils.findRequiredViewAsType(source, R.id.img_n_cover, "field 'nCoverImg'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onBackClick'");
    // Kept so that unbind can remove the listener from this exact view.
    view7f080084 = view;
    // Debouncing ignores a second tap that comes right after the first, so a quick double tap
    // calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.titleTv = null;
    target.titleNewsTv = null;
    target.layoutNews = null;
    target.nTitleTv = null;
    target.nSourceTv = null;
    target.nTimeTv = null;
    target.nAuthorTv = null;
    target.nCoverImg = null;

    // The anonymous listener captures the activity, so removing it drops that reference.
    view7f080084.setOnClickListener(null);
    view7f080084 = null;

    super.unbind();
  }
}
