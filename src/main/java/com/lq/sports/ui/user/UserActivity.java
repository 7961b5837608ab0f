/*
 * Runs the user screen: menu taps open the policy page, About, the news list or an external store
 * page, and the avatar opens login only for a logged-out user. Login state is read again on every
 * resume, so returning from login updates the avatar, phone text and hint. Several actions report
 * a "take-part-in" event with a one-word tag through App, and initViews sets the shared
 * GpUtils.isGoOtherPage flag.
 */
package com.lq.sports.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.base.BaseActivity;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.ui.WebViewActivity;
import com.lq.sports.ui.home.NewActivity;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.utils.GpUtils;
import com.lq.sports.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {
    @BindView(R.id.img_avatar)
    public ImageView avatarImg;

    @BindView(R.id.tv_login_phone)
    public TextView phoneTv;

    @BindView(R.id.tv_login_info)
    public TextView infoTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Set as soon as this screen is set up; nothing in this class clears it.
        GpUtils.isGoOtherPage = true;
        List<String> data = new ArrayList<>();
        data.add("user");
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", data));
    }

    @OnClick(R.id.tv_policy)
    public void onPolicyClick() {
        Bundle bundle = new Bundle();
        // WebViewActivity receives the key "policy" with the same string as value.
        bundle.putString("policy", "policy");
        startActivity(WebViewActivity.class, bundle);
        List<String> data = new ArrayList<>();
        data.add("policy");
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", data));
    }

    @OnClick(R.id.tv_about)
    public void onAboutClick() {
        startActivity(AboutActivity.class);
    }

    @OnClick(R.id.tv_pinglun)
    public void onPingLunClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.kat.cepat.mudah"));
        // The store page opens only if some app can handle the intent; otherwise nothing opens,
        // but the comment event is still sent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        List<String> data = new ArrayList<>();
        data.add("comment");
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", data));
    }

    @OnClick(R.id.tv_news)
    public void onNewsClick() {
        startActivity(NewActivity.class);
    }

    @OnClick(R.id.img_avatar)
    public void onAvatarClick() {
        // A tap by a logged-in user does nothing; otherwise LoginActivity gets FROM_HOME_USER
        // under the "from" key.
        if (!UserHelper.isLogin(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", UserHelper.FROM_HOME_USER);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than initViews so a login finished elsewhere shows on return;
        // INVISIBLE keeps the hint's space in the layout.
        if (UserHelper.isLogin(this)) {
            avatarImg.setImageResource(R.mipmap.my_tx_dlh);
            phoneTv.setText(UserHelper.getPhone(this));
            infoTv.setVisibility(View.INVISIBLE);
        } else {
            avatarImg.setImageResource(R.mipmap.my_tx_wdl);
            phoneTv.setText(getResources().getString(R.string.un_login));
            infoTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
