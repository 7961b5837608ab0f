/*
 * Drives the user centre from a freshly reset device. One test follows the login state from
 * MainActivity's top-right button through UserActivity's phone text, info line and avatar tap. The
 * other taps each row, checks the intent it starts, and awaits a take-part-in log row naming that
 * page. Robolectric only records started intents, so each test takes them with next() and builds
 * the target activity itself.
 */
package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.WebViewActivity;
import com.lq.sports.ui.home.NewActivity;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.ui.user.AboutActivity;
import com.lq.sports.ui.user.UserActivity;
import com.lq.sports.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppRunner.class)
public class UserCentreTest {

    /**
     * Store page that the comment row is expected to open; it is also registered with the package
     * manager so that VIEW intent has an activity to resolve to.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.kat.cepat.mudah";
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() throws Exception {
        // Runs before every test; the first test expects the un_login text right away, so this
        // reset must leave the device logged out.
        Screens.newDevice();
    }

    private Intent next() {
        // Removes and returns the oldest recorded started intent, or null when none is left, so
        // each call consumes one intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void userCentreFollowsLoginState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(main.topRight);
        // The controller is kept so the screen can later be paused and resumed after the login
        // state changes.
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class, next()).setup();
        UserActivity user = controller.get();
        assertEquals(app.getString(R.string.un_login), user.phoneTv.getText().toString());
        assertEquals(View.VISIBLE, user.infoTv.getVisibility());

        Screens.tap(user.avatarImg);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The "from" extra must be 3 when login is opened from the user centre; getIntExtra gives
        // 0 if it is missing.
        assertEquals(3, login.getIntExtra("from", 0));

        // what a login saves, seen when the user centre comes back
        UserHelper.saveLogin(app);
        UserHelper.savePhone(app, "8111222333");
        // Login and phone are saved directly, not through LoginActivity, and the screen is only
        // paused and resumed; the new phone text shows the state is re-read on resume.
        controller.pause().resume();
        assertEquals("8111222333", user.phoneTv.getText().toString());
        assertEquals(View.INVISIBLE, user.infoTv.getVisibility());
        // Clears older recorded intents so the null check below sees only what the logged-in
        // avatar tap starts, which should be nothing.
        shadowOf(app).clearNextStartedActivities();
        Screens.tap(user.avatarImg);
        assertNull(next());
    }

    @Test
    public void rowsOpenTheirScreensAndLogTakePartIn() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY)), store);
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Log rows already present are skipped, so only rows caused by the taps below count.
        int mark = AppRunner.server.logRows.size();

        Screens.tap(user.findViewById(R.id.tv_news));
        Intent news = next();
        assertEquals(NewActivity.class.getName(), news.getComponent().getClassName());
        // Setting up the opened screen checks that it builds from the very intent the row sent.
        Robolectric.buildActivity(NewActivity.class, news).setup();

        Screens.tap(user.findViewById(R.id.tv_about));
        Intent about = next();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class, about).setup();

        Screens.tap(user.findViewById(R.id.tv_policy));
        Intent policy = next();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("policy", policy.getStringExtra("policy"));

        Screens.tap(user.findViewById(R.id.tv_pinglun));
        Intent comment = next();
        assertEquals(Intent.ACTION_VIEW, comment.getAction());
        assertEquals(PLAY, comment.getDataString());

        // Each page's row is awaited separately from the mark, so the four uploads may arrive in
        // any order; the value is a one-item JSON array holding the page name.
        for (String page : new String[]{"news", "about", "policy", "comment"})
            Screens.await(() -> Screens.logRow(mark, "take-part-in", "[\"" + page + "\"]") != null);
    }
}
