/*
 * Robolectric tests of MainActivity's bottom tabs and its top-right icon. shows checks that a
 * tab's page is current, marked visibleToUser and highlighted, and that its visit row reached the
 * server. click records the log position, taps a tab and then calls shows. The tests switch
 * between the tabs, check that the easy list loads only when its tab is shown, and check that the
 * Favoritku tab needs a login. They also check that the top-right icon follows the login state and
 * opens the user screen.
 */
package com.lq.sports;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lq.sports.base.BaseLazyFragment;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.events.LoginSuccessEvent;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.HomeEasyFragment;
import com.lq.sports.ui.home.HomeFragment;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.ui.user.UserActivity;
import com.lq.sports.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        Screens.newDevice();
    }

    /** The tab's page is shown and highlighted, and its "take-part-in" row reaches the server from index from on. */
    static void shows(MainActivity main, int tab, String logged, int from) {
        assertEquals(tab, main.viewPager.getCurrentItem());
        // visibleToUser belongs to BaseLazyFragment and is true only for the page on screen.
        assertTrue(((BaseLazyFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, tab)).visibleToUser);
        // A tab counts as highlighted when its tv_title is visible.
        assertEquals(View.VISIBLE, main.bottomBarLayout.getChildAt(tab).findViewById(R.id.tv_title).getVisibility());
        Screens.await(() -> Screens.logRow(from, "take-part-in", "[\"" + logged + "\"]") != null);
    }

    static void click(MainActivity main, int tab, String logged) {
        // Taken before the click so the wait matches only the row that this switch logs.
        int from = AppRunner.server.logRows.size();
        main.bottomBarLayout.getChildAt(tab).performClick();
        shows(main, tab, logged, from);
    }

    @Test
    public void tabsShowTheirPagesAndLogEachSwitchFavoritkuAfterLogin() throws Exception {
        // Taken before the screen is built so the first "home" row is found.
        int from = AppRunner.server.logRows.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, 0, "home", from);
        HomeFragment home = (HomeFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        HomeEasyFragment easy = (HomeEasyFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 1);
        Screens.await(() -> !home.homeAdapter.isEmpty());
        // Real time and a drained looper give the hidden easy tab a chance to load; it must still
        // be empty.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(easy.homeAdapter.isEmpty());

        click(main, 1, "easy_list");
        Screens.await(() -> !easy.homeAdapter.isEmpty());
        List<Integer> ids = new ArrayList<>();
        for (HomeEntry entry : easy.homeAdapter.getData()) ids.add(entry.id);
        // The easy list holds exactly these product ids, in this order.
        assertEquals(Arrays.asList(1, 2, 4, 8, 9, 11), ids);

        // Logged out, Favoritku asks for login and keeps the tab; the login then selects it.
        main.bottomBarLayout.getChildAt(2).performClick();
        Intent login = Screens.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, tab 2 starts login with "from" 2 while the pager stays on tab 1.
        assertEquals(2, login.getIntExtra("from", 0));
        assertEquals(1, main.viewPager.getCurrentItem());
        from = AppRunner.server.logRows.size();
        UserHelper.saveLogin(main);
        // The login event carries the login intent's extras, and that is what selects tab 2 and
        // logs "collect_list".
        EventBus.getDefault().post(new LoginSuccessEvent(login.getExtras()));
        shows(main, 2, "collect_list", from);

        click(main, 0, "home");
    }

    @Test
    public void topRightIconFollowsLoginAndOpensUserCentre() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Logged out, the icon is ic_my01.
        assertEquals(R.mipmap.ic_my01, shadowOf(main.topRight.getDrawable()).getCreatedFromResId());
        UserHelper.saveLogin(main);
        // Pause and resume make the activity read the login state again, so the icon switches to
        // ic_my.
        controller.pause().resume();
        assertEquals(R.mipmap.ic_my, shadowOf(main.topRight.getDrawable()).getCreatedFromResId());
        Screens.tap(main.topRight);
        assertEquals(UserActivity.class.getName(), Screens.started().getComponent().getClassName());
    }
}
