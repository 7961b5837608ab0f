/*
 * Tests how GpUtils.checkGp picks where an offer's link opens: an installed app, Google Play,
 * Chrome, any browser or nothing, sometimes after resolving a redirect from the local test server.
 * Each test builds MainActivity on a fresh device and mostly calls checkGp through apply. apply
 * first waits out the one-second click guard, then reads the next started screen as "package
 * link". The static GpUtils.isClick is cleared after each test so its value never carries into the
 * next one.
 */
package com.lq.sports;

import static com.lq.sports.ApplyTest.browser;
import static com.lq.sports.ApplyTest.installed;
import static com.lq.sports.ApplyTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lq.sports.beans.GpEntry;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.utils.GpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** GpUtils.checkGp's branches, with the links of stubs/server/data.json. */
@RunWith(AppRunner.class)
@Config(instrumentedPackages = "com.lq.sports.utils")
public class CheckGpTest {

    private static final String PLAY = "https://play.google.com/store/apps/details?id=id.example.danakilat";
    /**
     * Play link in market form; with only a browser it is expected back as the https Play page for
     * the same id.
     */
    private static final String MARKET = "market://details?id=id.example.rupiahkita";
    private MainActivity main;

    @Before
    public void ready() throws Exception {
        ApplyTest.newDevice();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noBackDialogPending() {
        // The flag is static, so it outlives this test's activity.
        GpUtils.isClick = false;
    }

    /** Applies after the click guard's second has passed; gives "package link" of the screen opened, or null. */
    private String apply(String pkg, int type, String link, int jumpOptimize, boolean async) {
        later(1000);
        GpUtils.checkGp(main, pkg, new GpEntry(type, link, jumpOptimize, 1));
        // Redirect-resolving cases finish off the calling thread, so they are read through
        // ApplyTest.started rather than Screens.started.
        Intent next = async ? ApplyTest.started() : Screens.started();
        // A screen started without a package reads "null <link>", meaning it was left to whichever
        // browser answers.
        return next == null ? null : next.getPackage() + " " + next.getDataString();
    }

    @Test
    public void installedAppIsLaunchedAndASecondClickWithinASecondIsIgnored() {
        browser();
        installed("id.example.danakilat");
        GpUtils.checkGp(main, "id.example.danakilat", new GpEntry(1, PLAY, 0, 1));
        assertEquals("id.example.danakilat", Screens.started().getComponent().getPackageName());
        // Launching an installed app leaves the flag false.
        assertFalse(GpUtils.isClick);
        // The second call comes within the guard's second, so no screen starts, even with a null
        // package.
        GpUtils.checkGp(main, null, new GpEntry(1, PLAY, 0, 1));
        assertNull(Screens.started());
        // Once the second has passed, the same entry opens PLAY with no package, because pkg is
        // null.
        assertEquals(null + " " + PLAY, apply(null, 1, PLAY, 0, false));

        // installed without a launch screen: offered as if missing
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "id.example.pinjamcepat";
        noLauncher.applicationInfo = new ApplicationInfo();
        noLauncher.applicationInfo.packageName = noLauncher.packageName;
        shadowOf(main.getPackageManager()).installPackage(noLauncher);
        // A type 2 link for an app with no launch screen opens the link itself in a browser.
        assertEquals("null http://pinjamcepat.example/daftar", apply(noLauncher.packageName, 2, "http://pinjamcepat.example/daftar", 0, false));
    }

    @Test
    public void storeLinksOpenGooglePlayWhenInstalledElseChromeOrABrowser() {
        browser();
        // With neither Chrome nor Play installed, both store forms open unpackaged, and the market
        // form is rewritten to https.
        assertEquals(null + " " + PLAY, apply(null, 1, PLAY, 0, false));
        assertEquals(null + " https://play.google.com/store/apps/details?id=id.example.rupiahkita", apply(null, 1, MARKET, 0, false));
        installed("com.android.chrome");
        assertEquals("com.android.chrome " + PLAY, apply(null, 1, PLAY, 0, false));
        installed("com.android.vending");
        assertEquals("com.android.vending market://details?id=id.example.danakilat", apply(null, 1, PLAY, 0, false));
        assertEquals("com.android.vending " + MARKET, apply(null, 1, MARKET, 0, false));
    }

    @Test
    public void webLinksOpenChromeWhenInstalledElseABrowserIfAny() {
        // With no browser installed at all, nothing is started.
        assertNull(apply(null, 2, "https://modalusaha.example/ajukan", 1, false));
        browser();
        installed("com.android.vending");
        // Play is installed but Chrome is not: non-store links of types 1, 4 and 2 open unpackaged
        // whatever their jumpOptimize.
        assertEquals("null http://pinjamcepat.example/daftar", apply(null, 1, "http://pinjamcepat.example/daftar", 2, false));
        assertEquals("null https://kasharian.example/landing", apply(null, 1, "https://kasharian.example/landing", 1, false));
        assertEquals("null https://tunaiplus.example/promo", apply(null, 4, "https://tunaiplus.example/promo", 0, false));
        assertEquals("null https://modalusaha.example/ajukan", apply(null, 2, "https://modalusaha.example/ajukan", 1, false));
        installed("com.android.chrome");
        assertEquals("com.android.chrome https://modalusaha.example/ajukan", apply(null, 2, "https://modalusaha.example/ajukan", 1, false));
    }

    @Test
    public void typeOneRedirectIsResolvedBeforeTheStoreJump() {
        browser();
        String https = AppRunner.server.https;
        // /go/cairexpress redirects to a Play page, which opens in the browser. /go/unknown does
        // not redirect, so the original link opens.
        assertEquals("null https://play.google.com/store/apps/details?id=id.example.cairexpress", apply(null, 1, https + "/go/cairexpress", 2, true));
        assertEquals("null " + https + "/go/unknown", apply(null, 1, https + "/go/unknown", 2, true));
        installed("com.android.vending");
        // With Play installed, the resolved Play target is handed to it in market form.
        assertEquals("com.android.vending market://details?id=id.example.kreditmudah", apply(null, 1, https + "/go/kreditmudah", 2, true));
    }

    @Test
    public void downloadLinkAnsweringWithoutRedirectOpensInTheBrowser() {
        browser();
        String direct = AppRunner.server.https + "/apk/id.example.danaku.apk";
        // A type 2 link with jumpOptimize 2 that answers without a redirect opens unchanged in the
        // browser.
        assertEquals("null " + direct, apply(null, 2, direct, 2, true));
    }
}
