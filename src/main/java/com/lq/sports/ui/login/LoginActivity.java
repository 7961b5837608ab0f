/*
 * Runs a phone-number login screen. A watcher on the phone field enables the send-code control for
 * 9 to 12 characters. Tapping that control with a number starting with "8" makes a random
 * four-digit code on the device, writes it into the code field, greys the control and starts a
 * two-minute countdown on it. A watcher on the code field enables login at four or more
 * characters. Login calls userModel.getLogin with the phone alone, and on success it stores the
 * login state and phone, posts a LoginSuccessEvent carrying the intent extras and shows the
 * success layout.
 */
package com.lq.sports.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.base.BaseActivity;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.events.LoginSuccessEvent;
import com.lq.sports.ui.WebViewActivity;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.utils.GpUtils;
import com.lq.sports.utils.KeyboardUtils;
import com.lq.sports.utils.UserHelper;

import app.login.LoginHideFailTask;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_phone)
    public EditText phoneEt;

    @BindView(R.id.et_code)
    public EditText codeEt;

    @BindView(R.id.tv_send_msg)
    public TextView sendMsgTv;

    @BindView(R.id.tv_send_msg2)
    public View sendMsgView;

    @BindView(R.id.tv_login)
    public TextView loginTv;

    private UserModel userModel;
    private CountDownTimer timer;

    /**
     * Set only by the phone watcher, and checked before a code is made.
     */
    private boolean isCanSendCode;
    private String phone;

    /**
     * Set only by the code watcher, and checked before login is attempted.
     */
    private boolean isCanLogin;

    @BindView(R.id.layout_success)
    public View successLayout;
    @BindView(R.id.layout_fail)
    public View failLayout;
    /**
     * Last code from getCheckCode, also written into codeEt.
     */
    private String tempCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * One timer is created and reused, so each call restarts the countdown from 120 seconds.
     */
    private void initCodeDown() {
        if (timer == null) {
            // The countdown lasts 120000 ms and ticks every 1000 ms. onTick receives the remaining
            // milliseconds, so 45500 shows as "45s" through integer division.
            timer = new CountDownTimer(120000, 1000) {

                @Override
                public void onTick(long l) {
                    updateTimeTv(String.valueOf(l / 1000));

                }

                @Override
                public void onFinish() {

                    // Passing null restores the send_code label.
                    updateTimeTv(null);
                    showSendTxtYellow(true);
                }
            };
        }

        timer.start();
    }

    private void showSendTxtYellow(boolean isYellow) {

        // Text and underline view share one colour: c_fc when enabled, c_cc otherwise.
        sendMsgTv.setTextColor(isYellow ? getResources().getColor(R.color.c_fc) : getResources().getColor(R.color.c_cc));
        sendMsgView.setBackgroundColor(isYellow ? getResources().getColor(R.color.c_fc) : getResources().getColor(R.color.c_cc));
    }


    private void updateTimeTv(String time) {
        // Ticks can still arrive after the activity finishes or its views are unbound, and these
        // checks skip them.
        if (isFinishing()) {
            return;
        }
        if (sendMsgTv == null) {
            return;
        }

        // A null or empty time puts the label back, while any other value gets an "s" suffix.
        if (TextUtils.isEmpty(time)) {
            sendMsgTv.setText(getString(R.string.send_code));
        } else {
            sendMsgTv.setText(time + "s");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        GpUtils.isGoOtherPage = true;
        userModel = new UserModel();
        // The activity itself watches the phone field, while this separate watcher handles the
        // code field.
        phoneEt.addTextChangedListener(this);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // "123" greys the button and blocks login, while "1234" turns it blue and allows
                // login.
                if (editable == null || TextUtils.isEmpty(editable.toString()) || editable.toString().length() < 4) {
                    loginTv.setBackgroundResource(R.drawable.round_gray_bg);
                    isCanLogin = false;

                } else {
                    loginTv.setBackgroundResource(R.drawable.round_blue_login_bg);
                    isCanLogin = true;
                }

            }
        });
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("login");
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", arrayList));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the length is checked here, from 9 to 12 inclusive. The "8" prefix is checked
        // later, in onSendCodeClick.
        String phone = phoneEt.getText().toString();
        boolean isCanSend = false;
        if (!TextUtils.isEmpty(phone) && phone.length() >= 9 && phone.length() <= 12) {
            isCanSend = true;
        }
        showSendTxtYellow(isCanSend);
        isCanSendCode = isCanSend;
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    public String getCheckCode() {
        // Each of the four positions draws one of these ten characters independently, so repeats
        // are allowed, and index 0 gives '1' while index 9 gives '0'.
        String laterKey = "1234567890";
        Random rand = new Random();
        String checkCode = "";
        for (int i = 0; i < 4; ++i) {
            checkCode += laterKey.charAt(rand.nextInt(laterKey.length()));
        }
        return checkCode;
    }

    @OnClick(R.id.layout_send_code)
    public void onSendCodeClick() {
        if (isCanSendCode) {
            phone = phoneEt.getText().toString();
            // "0812345678" passes the length check but fails here because it does not start with
            // "8".
            if (!phone.startsWith("8") || phone.length() < 9 || phone.length() > 12) {
                showToast("Kesalahan format nomor telpon");

            } else {
                tempCode = getCheckCode();
                showSendTxtYellow(false);
                initCodeDown();
                // Writing the code fires the code watcher, which enables login because the code is
                // four characters long.
                codeEt.setText(tempCode);

            }
        }
    }

    @OnClick(R.id.tv_login)
    public void onLoginClick() {
        if (isCanLogin) {
            phone = phoneEt.getText().toString();
            KeyboardUtils.hideKeyBoard(this, phoneEt);

            // The text is trimmed here, so "  12  " fails even though the watcher counted six
            // characters and enabled login.
            if (TextUtils.isEmpty(codeEt.getText().toString().trim()) || codeEt.getText().toString().trim().length() < 4) {
                failLayout.setVisibility(View.VISIBLE);
                // hide the failure hint again after a short delay
                failLayout.postDelayed(new LoginHideFailTask(this), 1000 * 1 + 500);
            } else {
                getLogin(phone);
            }
        }
    }

    public void getLogin(final String phone) {
        // The loader stays up until either saveLoginState or onError hides it.
        showBaseLoading(null);
        addSubscriber(userModel.getLogin(phone), new BaseSubscriber() {
            @Override
            public void onSuccess(Object result) {
                saveLoginState();
            }

            @Override
            public void onError(String code) {
                showToast(code);
                hideBaseLoading();
            }

            // The login flag and phone are saved before the event is posted, and the success
            // layout appears last.
            public void saveLoginState() {
                hideBaseLoading();
                UserHelper.saveLogin(LoginActivity.this);
                UserHelper.savePhone(LoginActivity.this, phone);
                // The extras are passed on unchanged and are null if the activity was started
                // without any.
                EventBus.getDefault().post(new LoginSuccessEvent(getIntent().getExtras()));
                successLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.img_success_close)
    public void onLoginSuccessClick() {
        finish();
    }

    @OnClick(R.id.tv_policy)
    public void onPolicyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("policy", "policy");
        startActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if a code was sent, and cancelling it stops pending ticks after
        // destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
