/*
 * Robolectric tests of the home list in MainActivity's first pager page, run against the server
 * that AppRunner holds. home() builds the main screen and waits for the first page and the
 * header's test button. scrollToEnd scrolls the list to its end and lets the scroll finish, which
 * makes the fragment load the next page. The tests check the first page against the server's data
 * file, and cover paging, the end marker, the top button, pull to refresh and a retry after a
 * failed load-more. They also cover the header's test amount for logged-in and logged-out users
 * and when the "complete" log row is sent.
 */
package com.lq.sports;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.events.LoginSuccessEvent;
import com.lq.sports.ui.home.HomeFragment;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppRunner.class)
public class HomeListTest {

    @Test
    public void firstPageFromServerShowsInHomeList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager's adapter is the only way the test reaches the fragment at page 0.
        HomeFragment home = (HomeFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        Screens.await(() -> !home.homeAdapter.isEmpty());

        // Reads the same data file that the server serves, with the path relative to the working
        // directory, so the expected first page follows the data.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        List<String> firstPage = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products"))
            if (firstPage.size() < data.get("pageSize").getAsInt()) firstPage.add(p.getAsJsonObject().get("name").getAsString());
        List<String> shown = new ArrayList<>();
        for (HomeEntry entry : home.homeAdapter.getData()) shown.add(entry.name);
        assertEquals(firstPage, shown);
    }

    static HomeFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        // Also waits for the header's img_test view, because the tests that tap it or read the
        // header need it to be in place.
        Screens.await(() -> home.homeAdapter.getItemCount() > 0 && home.getView().findViewById(R.id.img_test) != null);
        return home;
    }

    /** Scrolls the list to its end as a user's fling would, coming to rest there. */
    static void scrollToEnd(LRecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the smooth scroll come to rest and the load-more callback
        // fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loadMoreAppendsEmptyPageMarksEndTopButtonScrollsUpPullRefreshesPage1() throws Exception {
        Screens.newDevice();
        HomeFragment home = home();
        LRecyclerView list = home.recyclerView.recyclerView;
        // The first page brings 10 rows; the next page adds ids 11 to 13, making 13 in all.
        assertEquals(10, home.homeAdapter.getItemCount());
        scrollToEnd(list);
        Screens.await(() -> home.homeAdapter.getItemCount() == 13);
        assertEquals(11, home.homeAdapter.getItem(10).id);
        // The top button appears once the list has been scrolled down.
        assertEquals(View.VISIBLE, home.topImg.getVisibility());

        scrollToEnd(list);
        // A second scroll to the end fetches an empty page; nothing is added, but the last entry
        // is flagged isShowBottom.
        Screens.await(() -> home.homeAdapter.getItem(12).isShowBottom);
        assertEquals(13, home.homeAdapter.getItemCount());
        // Screens.row takes a product id, not a position: only product 13, the last row, shows the
        // bottom tips.
        assertEquals(View.GONE, Screens.row(home.recyclerView, home.homeAdapter, 12).findViewById(R.id.tv_bottom_tips).getVisibility());
        assertEquals(View.VISIBLE, Screens.row(home.recyclerView, home.homeAdapter, 13).findViewById(R.id.tv_bottom_tips).getVisibility());

        Screens.tap(home.topImg);
        // Waiting until the list can't scroll up confirms that the top button brought it back to
        // the first row.
        Screens.await(() -> !list.canScrollVertically(-1));
        // The down and up events are 100 dp apart, converted to pixels by the screen density, and
        // act as a pull down from the top.
        float pull = 100 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
        // The refresh replaces the list with page 1, which holds 10 rows starting at id 1.
        Screens.await(() -> home.homeAdapter.getItemCount() == 10);
        assertEquals(1, home.homeAdapter.getItem(0).id);
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        Screens.newDevice();
        HomeFragment home = home();
        LRecyclerView list = home.recyclerView.recyclerView;
        // The next "list" request gets status 500 with an empty JSON body; the app then toasts
        // "Network error" and keeps its 10 rows.
        AppRunner.server.nextAnswer.put("list", "500 {}");
        scrollToEnd(list);
        Screens.await(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, home.homeAdapter.getItemCount());

        // Returning to the top first makes the next scroll reach the end anew, so the same page is
        // asked for again and this time succeeds.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        scrollToEnd(list);
        Screens.await(() -> home.homeAdapter.getItemCount() == 13);
        assertEquals(11, home.homeAdapter.getItem(10).id);
    }

    /** The header shows a test amount of 1,000,000 to 2,000,000 as "1,23jt" in place of the test button. */
    static String testAmount(View header) {
        TextView amount = header.findViewById(R.id.tv_login_amount);
        assertEquals(View.VISIBLE, amount.getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.img_test).getVisibility());
        // The regex accepts "1,00jt" to "1,99jt" and "2,00jt", with a comma before two decimal
        // digits.
        assertTrue(amount.getText().toString(), amount.getText().toString().matches("1,\\d\\djt|2,00jt"));
        return amount.getText().toString();
    }

    @Test
    public void testButtonShowsAndKeepsATestAmountLoggedOutItAsksForLoginFirst() throws Exception {
        Screens.newDevice();
        // Logged in before the home screen is built, so the header starts in its logged-in state.
        UserHelper.saveLogin(RuntimeEnvironment.getApplication());
        HomeFragment home = home();
        home.getView().findViewById(R.id.img_test).performClick();
        // A logged-in tap opens no screen and shows the amount in place of the button.
        assertNull(Screens.started());
        String amount = testAmount(home.getView());
        // A second home screen shows the same amount, so the amount is kept rather than drawn
        // again.
        assertEquals(amount, testAmount(home().getView()));

        Screens.newDevice();
        home = home();
        assertEquals(View.GONE, home.getView().findViewById(R.id.tv_login_amount).getVisibility());
        home.getView().findViewById(R.id.img_test).performClick();
        Intent login = Screens.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the tap opens login with "from" 4 and leaves the button shown.
        assertEquals(4, login.getIntExtra("from", 0));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.img_test).getVisibility());
        UserHelper.saveLogin(home.getContext());
        // Posts what a successful login sends, with the login intent's extras, so that the
        // fragment shows the amount.
        EventBus.getDefault().post(new LoginSuccessEvent(login.getExtras()));
        testAmount(home.getView());
    }

    @Test
    public void completeRowGoesUp500msAfterTheFirstPage() throws Exception {
        Screens.newDevice();
        int from = AppRunner.server.logRows.size();
        HomeFragment home = home();
        // 499 ms of looper time plus 300 ms of real time let any request that has already been
        // sent land; no "complete" row must exist yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499));
        Thread.sleep(300);
        assertNull(Screens.logRow(from, "complete", null));
        // The last millisecond reaches 500 ms after the first page, and the row must then arrive.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Screens.await(() -> Screens.logRow(from, "complete", null) != null);
        int last = ((LinearLayoutManager) home.recyclerView.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // The row's value is a JSON array holding the list's height, "13" and the last visible
        // position.
        assertEquals("[\"" + home.recyclerView.getHeight() + "\",\"13\",\"" + last + "\"]", Screens.logRow(from, "complete", null).get(1));
    }
}
