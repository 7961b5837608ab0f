package app.login;

import android.view.View;

import com.lq.sports.ui.login.LoginActivity;

public final class LoginHideFailTask implements Runnable {

    public final LoginActivity activity;

    public LoginHideFailTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity loginActivity = this.activity;
        // The delayed task may fire after the activity closes, so it skips then and tolerates a
        // missing fail layout.
        if (!loginActivity.isFinishing()) {
            View view = loginActivity.failLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
