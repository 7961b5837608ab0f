/*
 * Tests the favourite heart across the home list, the second tab's list, the favourites tab and
 * the detail page. open builds MainActivity, gets the fragments at pager positions 0 to 2 and
 * waits for the home list to fill. heart taps a home row's heart by entry id. follows checks entry
 * 2's isFav in both list adapters and the heart drawable on its row and on the detail page.
 * Screens.newDevice in setUp, and again mid-test, gives a device with none of the earlier
 * favourites.
 */
package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.lq.sports.adapter.HomeAdapter;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.events.LoginSuccessEvent;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.CollectFragment;
import com.lq.sports.ui.home.HomeDetailActivity;
import com.lq.sports.ui.home.HomeEasyFragment;
import com.lq.sports.ui.home.HomeFragment;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppRunner.class)
public class FavouriteTest {

    MainActivity main;
    HomeFragment home;
    HomeEasyFragment easy;
    CollectFragment collect;

    @Before
    public void setUp() throws Exception {
        Screens.newDevice();
    }

    void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        easy = (HomeEasyFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 1);
        collect = (CollectFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 2);
        Screens.await(() -> !home.homeAdapter.isEmpty());
    }

    void heart(int id) {
        Screens.row(home.recyclerView, home.homeAdapter, id).findViewById(R.id.img_fav).performClick();
    }

    static List<Integer> ids(HomeAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (HomeEntry entry : adapter.getData()) ids.add(entry.id);
        return ids;
    }

    static int isFav(HomeAdapter adapter, int id) {
        // The entry is found by id, so an id missing from the list gives indexOf -1 and get
        // throws.
        return adapter.getData().get(ids(adapter).indexOf(id)).isFav;
    }

    static int icon(ImageView heart) {
        // The icon is identified by the resource id its drawable was created from.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    void follows(HomeDetailActivity detail, int isFav) {
        // collection01 marks a favourite and collection00 does not.
        int icon = isFav == 1 ? R.mipmap.collection01 : R.mipmap.collection00;
        assertEquals(isFav, isFav(home.homeAdapter, 2));
        assertEquals(isFav, isFav(easy.homeAdapter, 2));
        assertEquals(icon, icon(Screens.row(home.recyclerView, home.homeAdapter, 2).findViewById(R.id.img_fav)));
        assertEquals(icon, icon(detail.favImg));
    }

    @Test
    public void heartOnARowOrTheDetailPageLoggedInFavesAndAllListsAndTheDetailPageFollow() {
        UserHelper.saveLogin(RuntimeEnvironment.getApplication());
        open();
        // Opening the second tab makes the easy list load, which follows then checks.
        main.bottomBarLayout.getChildAt(1).performClick();
        Screens.await(() -> !easy.homeAdapter.isEmpty());
        Screens.row(home.recyclerView, home.homeAdapter, 2).performClick();
        // The detail page is built from the intent the row click started.
        HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, Screens.started()).setup().get();
        Screens.await(() -> detail.nameTv.length() > 0);

        heart(2);
        // After the heart, the favourites list holds exactly entry 2.
        Screens.await(() -> ids(collect.adapter).equals(Arrays.asList(2)));
        follows(detail, 1);

        // Tapping the heart on the detail page removes the favourite, and every list and icon must
        // follow.
        Screens.tap(detail.favImg);
        Screens.await(() -> collect.adapter.isEmpty());
        follows(detail, 0);
    }

    static void asksLogin(Intent login, int id) {
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // from 1, the entry id and isFav true carry the pending toggle to the login screen.
        assertEquals(1, login.getIntExtra("from", 0));
        assertEquals(id, login.getIntExtra("id", 0));
        assertTrue(login.getBooleanExtra("isFav", false));
    }

    @Test
    public void heartLoggedOutAsksForLoginWithTheToggleAndDoesItAfterLogin() {
        open();
        heart(1);
        Intent login = Screens.started();
        asksLogin(login, 1);
        HomeDetailActivity detail = HomeDetailTest.shown(1);
        Screens.tap(detail.favImg);
        asksLogin(Screens.started(), 1);

        UserHelper.saveLogin(main);
        // Posting LoginSuccessEvent with the login intent's extras replays the pending toggle,
        // after which the favourites list holds entry 1 and the detail heart is filled.
        EventBus.getDefault().post(new LoginSuccessEvent(login.getExtras()));
        Screens.await(() -> ids(collect.adapter).equals(Arrays.asList(1)) && icon(detail.favImg) == R.mipmap.collection01);
    }

    String label(int id) {
        return ((TextView) Screens.row(collect.recyclerView, collect.adapter, id).findViewById(R.id.tv_down)).getText().toString();
    }

    @Test
    public void favouritesListShowsOnlyThisDevicesFavouritesApplyReadsBukaWhenInstalled() throws Exception {
        UserHelper.saveLogin(RuntimeEnvironment.getApplication());
        open();
        heart(1);
        Screens.await(() -> ids(collect.adapter).equals(Arrays.asList(1)));

        // A new device starts empty: entry 1, faved above, must not reappear in the favourites
        // list.
        Screens.newDevice();
        UserHelper.saveLogin(RuntimeEnvironment.getApplication());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "id.example.kreditmudah";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        open();
        // Opening the favourites tab first lets its list be watched as hearts are added.
        main.bottomBarLayout.getChildAt(2).performClick();
        heart(3);
        Screens.await(() -> ids(collect.adapter).equals(Arrays.asList(3)));
        heart(5);
        Screens.await(() -> ids(collect.adapter).equals(Arrays.asList(3, 5)));
        // Entry 3's app is installed above, so its button reads "Buka". Entry 5's app is not
        // installed, so its button shows segera_pinjam.
        assertEquals("Buka", label(3));
        assertEquals(main.getString(R.string.segera_pinjam), label(5));
    }
}
