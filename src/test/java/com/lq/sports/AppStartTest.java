/*
 * Smoke tests that start the app under AppRunner. One checks the Application setup and the main
 * screen's three pages in order. The other opens each listed activity with the extras it reads,
 * then checks that the activity stays open with its layout set and its public @BindView fields
 * filled.
 */
package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.WebViewActivity;
import com.lq.sports.ui.home.CollectFragment;
import com.lq.sports.ui.home.HomeDetailActivity;
import com.lq.sports.ui.home.HomeEasyFragment;
import com.lq.sports.ui.home.HomeFragment;
import com.lq.sports.ui.home.NewActivity;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.ui.user.AboutActivity;
import com.lq.sports.ui.user.UserActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * AppRunner starts the replacement API server and points api.url at it before the app is built.
 */
@RunWith(AppRunner.class)
public class AppStartTest {

    @Test
    public void appStartsInMainProcessAndMainActivityShowsThreeTabs() {
        // By the time any test runs, App.context must hold the running Application and Fresco must
        // be initialised.
        assertSame(RuntimeEnvironment.getApplication(), App.context);
        assertTrue(Fresco.hasBeenInitialized());

        // setup drives create, start, post-create, resume and visible, so the view pager and its
        // adapter exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, main.viewPager.getAdapter().getCount());
        // instantiateItem hands back the fragment for each position, which is checked against the
        // expected page order.
        Fragment first = (Fragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        assertTrue(first instanceof HomeFragment);
        assertTrue(main.viewPager.getAdapter().instantiateItem(main.viewPager, 1) instanceof HomeEasyFragment);
        assertTrue(main.viewPager.getAdapter().instantiateItem(main.viewPager, 2) instanceof CollectFragment);
        assertNotNull(main.bottomBarLayout);
    }

    /** Each activity opens with its layout, every @BindView field bound (ButterKnife.bind throws on a missing view). */
    @Test
    public void everyActivityOpensWithItsLayout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The extras cover what the screens read from their intents: a product id for the detail
        // page, and either a policy or a news id for the web page.
        Intent[] intents = {
                new Intent(app, MainActivity.class),
                new Intent(app, HomeDetailActivity.class).putExtra("id", 1),
                new Intent(app, LoginActivity.class),
                new Intent(app, UserActivity.class),
                new Intent(app, AboutActivity.class),
                new Intent(app, WebViewActivity.class).putExtra("policy", "policy"),
                new Intent(app, WebViewActivity.class).putExtra("newsId", "101"),
                new Intent(app, NewActivity.class)};
        for (Intent intent : intents) {
            // Recovers the activity class from the intent's component so one loop can build every
            // screen.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertFalse(type.getSimpleName(), activity.isFinishing());
            // A content root with exactly one child means setContentView ran once.
            assertEquals(type.getSimpleName(), 1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
            // getFields returns only public fields, inherited ones included, so only public
            // @BindView fields are checked for null.
            for (Field field : type.getFields())
                if (field.isAnnotationPresent(BindView.class)) assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(activity));
        }
    }
}
