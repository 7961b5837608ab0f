/*
 * Connects LoginActivity's views by id from the given root. Seven fields are filled: two input
 * fields, the send-code text and its underline view, the login button, and the success and fail
 * layouts. Five ids get debounced click listeners that call the matching activity methods: login,
 * back, send code, close success and policy. Each lookup throws if its id is missing or has the
 * wrong type, and the quoted description names the field or method in that error. unbind nulls
 * every field, detaches every listener and then calls the base unbind, and it may run only once.
 */
package com.lq.sports.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.sports.R;
import com.lq.sports.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This stays non-null from construction until unbind, which uses it to refuse a second call.
   */
  private LoginActivity target;

  /**
   * Each clicked view is kept so that unbind can remove its listener later.
   */
  private View loginView;

  private View backView;

  private View sendCodeView;

  private View successCloseView;

  private View policyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root here, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for every clickable view in turn.
    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    target.sendMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'sendMsgTv'", TextView.class);
    // The underline is bound as a plain View because it only has its background colour changed.
    target.sendMsgView = Utils.findRequiredView(source, R.id.tv_send_msg2, "field 'sendMsgView'");
    // tv_login is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'loginTv' and method 'onLoginClick'");
    // The cast throws if the view with this id is not a TextView.
    target.loginTv = Utils.castView(view, R.id.tv_login, "field 'loginTv'", TextView.class);
    loginView = view;
    // The debounced listener keeps a rapid double tap from running onLoginClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    // Both layouts are bound as plain Views because only their visibility changes.
    target.successLayout = Utils.findRequiredView(source, R.id.layout_success, "field 'successLayout'");
    target.failLayout = Utils.findRequiredView(source, R.id.layout_fail, "field 'failLayout'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The whole layout_send_code area is clickable, not just the countdown text.
    view = Utils.findRequiredView(source, R.id.layout_send_code, "method 'onSendCodeClick'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCodeClick();
      }
    });
    // Closing the success layout calls onLoginSuccessClick, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.img_success_close, "method 'onLoginSuccessClick'");
    successCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginSuccessClick();
      }
    });
    // The policy link opens the web page through onPolicyClick.
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onPolicyClick'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops pending callbacks, such as countdown ticks, from touching views
    // that are gone.
    target.phoneEt = null;
    target.codeEt = null;
    target.sendMsgTv = null;
    target.sendMsgView = null;
    target.loginTv = null;
    target.successLayout = null;
    target.failLayout = null;

    // Removing the listeners drops each view's reference to the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    successCloseView.setOnClickListener(null);
    successCloseView = null;
    policyView.setOnClickListener(null);
    policyView = null;

    // The base class is unbound only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
