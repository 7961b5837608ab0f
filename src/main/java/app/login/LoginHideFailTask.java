/*
 * Runnable that hides LoginActivity's failure layout, skipping the work when the activity is
 * finishing or the layout is null.
 */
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
        if (!activity.isFinishing()) {
            if (activity.failLayout != null) {
                activity.failLayout.setVisibility(View.GONE);
            }
        }
    }
}
