package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lq.sports.ui.home.HomeFragment;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.utils.UserHelper;

public final class HomeAutoAmountClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeAutoAmountClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A logged-in user runs autoAmount directly and never reaches the login screen.
        if (UserHelper.isLogin(fragment.getContext())) {
            fragment.autoAmount();
            return;
        }
        // Otherwise login is opened with the "from" extra set to FROM_HOME_TEST, and autoAmount is
        // not called on this path.
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", UserHelper.FROM_HOME_TEST);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
