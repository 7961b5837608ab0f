package com.lq.sports;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.HomeDetailActivity;
import com.lq.sports.ui.home.HomeFragment;
import com.lq.sports.utils.GpUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Job 8: the apply button on a list row and on the detail page, and the click's log rows. GpUtils is instrumented so
 * that its click guard (1 s) reads Robolectric's clock, which the tests advance instead of sleeping.
 */
@RunWith(AppRunner.class)
@Config(instrumentedPackages = "com.lq.sports.utils")
public class ApplyTest {

    @Before
    public void ready() throws Exception {
        newDevice();
    }

    @After
    public void noBackDialogPending() {
        GpUtils.isClick = false;
    }

    @Test
    public void listRowApplyOpensBrowserAndLogsClick() throws Exception {
        browser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int from = AppRunner.server.logRows.size();
        apply(main, 2);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://pinjamcepat.example/daftar", view.getDataString());
        assertNull(view.getPackage());
        JSONArray click = logged("metamorphose", 2, from);
        assertEquals(36, click.getString(0).length());
        assertEquals("[\"home\",\"product_list\",\"1\"]", new JSONArray(List.of(click.get(1), click.get(2), click.get(3))).toString());
    }

    @Test
    public void detailApplyOpensGooglePlayAndLogsClickAndJump() throws Exception {
        installed("com.android.vending");
        HomeDetailActivity detail = detail(1).get();
        int from = AppRunner.server.logRows.size();
        Screens.tap(detail.downTv);
        Intent play = started();
        assertEquals("com.android.vending", play.getPackage());
        assertEquals("market://details?id=id.example.danakilat", play.getDataString());
        JSONArray click = logged("metamorphose", 1, from);
        assertEquals("[\"detail\",\"detail\",\"0\"]", new JSONArray(List.of(click.get(1), click.get(2), click.get(3))).toString());
        JSONArray jump = logged("debatable", 1, from);
        assertEquals(click.get(0), jump.get(0));
        assertEquals("market://details?id=id.example.danakilat", jump.get(1));
    }

    // What the device and the user do, shared with the other apply tests.

    /** A fresh device whose last apply click was long ago. */
    static void newDevice() throws Exception {
        Screens.newDevice();
        GpUtils.isFastClick();
        later(1000);
    }

    static void later(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Installs a package, launchable from the home screen. */
    static void installed(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Installs a browser that opens http and https links. */
    static void browser() {
        ComponentName view = new ComponentName("org.example.browser", "org.example.browser.View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(view);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(view, filter);
    }

    /** Taps the apply button of the product's row on the home list. */
    static void apply(MainActivity main, int id) {
        HomeFragment home = (HomeFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        Screens.await(() -> !home.homeAdapter.isEmpty());
        Screens.tap(Screens.row(home.recyclerView, home.homeAdapter, id).findViewById(R.id.tv_down));
    }

    /** The product's detail page, loaded. */
    static ActivityController<HomeDetailActivity> detail(int id) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class).putExtra("id", id);
        ActivityController<HomeDetailActivity> detail = Robolectric.buildActivity(HomeDetailActivity.class, open).setup();
        Screens.await(() -> detail.get().nameTv.getText().length() > 0);
        return detail;
    }

    /** The next screen the app asked Android to start, waiting for background tasks. */
    static Intent started() {
        Intent[] next = new Intent[1];
        Screens.await(() -> (next[0] = Screens.started()) != null);
        return next[0];
    }

    /** The value list of the row with this key and product that the server logged from row index from on. */
    static JSONArray logged(String key, int goodsId, int from) throws Exception {
        List<List<String>> rows = AppRunner.server.logRows;
        int[] at = {from};
        Screens.await(() -> {
            while (at[0] < rows.size() && !(rows.get(at[0]).get(0).equals(key) && rows.get(at[0]).get(3).equals("" + goodsId))) at[0]++;
            return at[0] < rows.size();
        });
        return new JSONArray(rows.get(at[0]).get(1));
    }
}
