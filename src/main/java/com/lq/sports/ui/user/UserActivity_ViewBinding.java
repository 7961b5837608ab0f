/*
 * Connects UserActivity to its layout: the constructor finds three fields and five clickable
 * views, keeps each clickable view in its own field, and attaches a debouncing listener that calls
 * the matching activity method. The avatar is both a field and a click target, so it is found once
 * and then cast. unbind clears the activity's fields, detaches every listener and nulls the stored
 * views before calling the base unbind; a second call throws.
 */
package com.lq.sports.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.sports.R;
import com.lq.sports.base.BaseActivity_ViewBinding;

public class UserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserActivity target;

  private View avatarView;

  private View aboutView;

  private View pingLunView;

  private View newsView;

  private View policyView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both uses, so an error for a missing view mentions the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImg' and method 'onAvatarClick'");
    // castView checks that the view already found is an ImageView instead of searching again.
    target.avatarImg = Utils.castView(view, R.id.img_avatar, "field 'avatarImg'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores a tap that follows another too quickly, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'phoneTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_login_info, "field 'infoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onNewsClick'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onPolicyClick'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinglun, "method 'onPingLunClick'");
    pingLunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPingLunClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.phoneTv = null;
    target.infoTv = null;

    // Removing each listener drops its reference to the activity, which the anonymous listener
    // holds through target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    pingLunView.setOnClickListener(null);
    pingLunView = null;

    super.unbind();
  }
}
