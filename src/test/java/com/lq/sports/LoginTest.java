/*
 * Robolectric tests of LoginActivity, each starting logged out on a fresh device. login(from)
 * opens the screen with a "from" extra, and color reads a color resource to compare with text
 * colors. The tests cover a full login and how the main screen reacts to it, the phone number
 * rules and the resend countdown, and a code that is too short or a login the server refuses.
 */
package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.HomeEasyFragment;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.utils.DevicesUtils;
import com.lq.sports.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppRunner.class)
public class LoginTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() throws Exception {
        Screens.newDevice();
    }

    private LoginActivity login(int from) {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    @Test
    public void loginCallsUserSavesItAndMainRefreshesItsLists() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The easy tab at page 1 has never been shown, so its list is still empty until something
        // refreshes it.
        HomeEasyFragment easy = (HomeEasyFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 1);
        assertTrue(easy.homeAdapter.isEmpty());

        LoginActivity login = login(UserHelper.FROM_HOME_USER);
        login.phoneEt.setText("81234567890");
        Screens.tap(login.findViewById(R.id.layout_send_code));
        // Sending a code fills the code field with four digits at once.
        assertTrue(login.codeEt.getText().toString().matches("\\d{4}"));
        Screens.tap(login.loginTv);
        Screens.await(() -> login.successLayout.getVisibility() == View.VISIBLE);

        // The server records each login's phone number under the device UUID that sent it.
        assertEquals("81234567890", AppRunner.server.logins.get(DevicesUtils.getMyUUID(app)));
        assertTrue(UserHelper.isLogin(app));
        assertEquals("81234567890", UserHelper.getPhone(app));
        // LoginSuccessEvent reached MainActivity, which refreshed its lists (the easy tab was never shown)
        Screens.await(() -> easy.homeAdapter.getItemCount() == 6);
        assertEquals(0, main.viewPager.getCurrentItem());

        Screens.tap(login.findViewById(R.id.img_success_close));
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneRulesAndCountdown() {
        LoginActivity login = login(UserHelper.FROM_HOME_USER);
        View send = login.findViewById(R.id.layout_send_code);

        // Eight digits keep the send label grey (c_cc), and tapping it sends nothing.
        login.phoneEt.setText("81234567");
        assertEquals(color(R.color.c_cc), login.sendMsgTv.getCurrentTextColor());
        Screens.tap(send);
        assertEquals("", login.codeEt.getText().toString());

        // A nine-digit number starting with 7 turns the label active (c_fc), yet the send is
        // refused with a format toast.
        login.phoneEt.setText("712345678");
        assertEquals(color(R.color.c_fc), login.sendMsgTv.getCurrentTextColor());
        Screens.tap(send);
        assertEquals("Kesalahan format nomor telpon", ShadowToast.getTextOfLatestToast());
        assertEquals("", login.codeEt.getText().toString());

        // Twelve digits starting with 8 are accepted: a code is filled in and the label turns grey
        // for the countdown.
        login.phoneEt.setText("812345678901");
        Screens.tap(send);
        assertEquals(4, login.codeEt.getText().length());
        assertEquals(color(R.color.c_cc), login.sendMsgTv.getCurrentTextColor());
        // The countdown starts at 120 s; "119s" is also accepted in case a tick has already
        // passed.
        assertTrue(login.sendMsgTv.getText().toString().matches("1(20|19)s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(118));
        // After 118 more seconds the label reads 1 s or 2 s; two more seconds bring back the send
        // text and the active color.
        assertTrue(login.sendMsgTv.getText().toString().matches("[12]s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(login.getString(R.string.send_code), login.sendMsgTv.getText().toString());
        assertEquals(color(R.color.c_fc), login.sendMsgTv.getCurrentTextColor());
    }

    @Test
    public void shortCodeShowsFailHintBrieflyAndFailingLoginShowsServerMessage() {
        LoginActivity login = login(UserHelper.FROM_HOME_USER);
        // Three characters leave the login button inactive, so the tap shows no fail hint.
        login.codeEt.setText("123");
        Screens.tap(login.loginTv);
        assertEquals(View.GONE, login.failLayout.getVisibility());

        // four characters enable the button, but the trimmed code is still too short
        login.codeEt.setText("123 ");
        Screens.tap(login.loginTv);
        assertEquals(View.VISIBLE, login.failLayout.getVisibility());
        // The fail hint hides itself after 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, login.failLayout.getVisibility());

        // the server refuses an empty phone
        login.codeEt.setText("1234");
        Screens.tap(login.loginTv);
        Screens.await(() -> "Phone number is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.successLayout.getVisibility());
        assertFalse(UserHelper.isLogin(app));
    }
}
