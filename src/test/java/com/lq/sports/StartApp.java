/*
 * Boots the app under Robolectric the way a launcher would and records its first screen. A Play
 * Store referrer is put in place before anything starts. The launcher activity is then built and
 * the test waits until the home fragment's adapter holds entries. The window is drawn into
 * target/start.png and the entries' names are printed. Last, it polls for up to six seconds for a
 * device post to reach AppRunner's server and prints what arrived.
 */
package com.lq.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lq.sports.beans.HomeEntry;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: `mvn test -Dtest=StartApp` boots the manifest's App and launcher activity against the
 * replacement API server, waits for the home list's first page, writes target/start.png and prints the products.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the launcher activity is built, so the referrer is already present
        // while that activity's setup runs.
        PlayStoreReferrer.install(app, "utm_source=google-play&utm_medium=organic");
        // The activity class comes from the manifest's launch intent rather than being named here;
        // asSubclass throws ClassCastException if the launcher is not a MainActivity, and setup()
        // takes it through create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
        // Asks the pager's adapter for its page-0 item; the cast makes the test fail at once if
        // the first page is not a HomeFragment.
        HomeFragment home = (HomeFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        Screens.await(() -> !home.homeAdapter.isEmpty());
        // One more simulated second of main-thread work after the list fills, so work posted in
        // that time runs before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = main.getWindow().getDecorView();
        // At xhdpi (density 2) the 411dp by 891dp screen in @Config gives about 822 by 1782
        // pixels; a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and FileOutputStream throws if
        // its target folder is absent.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        System.out.println("Home list, first page from " + AppRunner.server.url() + ":");
        for (HomeEntry entry : home.homeAdapter.getData()) System.out.println("  " + entry.name);

        // Each pass runs 100 ms of main-looper time, then sleeps 20 ms of real time. The loop
        // stops at the first device post or after 6000 ms of wall time. Running out of time does
        // not fail the test; it just prints an empty list.
        long end = System.currentTimeMillis() + 6000;
        while (AppRunner.server.devicePosts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println("Device upload received by the server: " + AppRunner.server.devicePosts);
    }
}
