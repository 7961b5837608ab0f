/*
 * Tests the device info post that MainActivity sends to the test server at start, and how the
 * install referrer joins it. With no saved referrer and PlayStoreReferrer installed, the Play
 * Store is asked once and the referrer is sent under key "289" and then saved through UserHelper.
 * With a saved referrer or no Play Store, the post goes without that key. posts is the server's
 * list of received bodies as key maps. Each test notes its size before launching and reads only
 * entries added after it.
 */
package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(AppRunner.class)
public class DeviceInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The list belongs to the shared server and keeps posts from earlier tests.
     */
    private final List<Map<String, String>> posts = AppRunner.server.devicePosts;

    /** UserHelper keeps its preferences in a static that outlives each test's app: start and leave with no saved referrer. */
    @Before
    @After
    public void forgetReferrer() {
        UserHelper.saveReferrer(app, "");
    }

    @Test
    public void firstStartAsksPlayStoreForReferrerThenPostsDeviceInfoAndSavesIt() throws Exception {
        String referrer = "utm_source=google-play&utm_medium=organic";
        PlayStoreReferrer store = PlayStoreReferrer.install(app, referrer);
        int before = posts.size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Other posts may arrive first, so the test waits for one that carries the referrer key.
        Screens.await(() -> posts.stream().skip(before).anyMatch(p -> p.containsKey("289")));
        Map<String, String> post = posts.stream().skip(before).filter(p -> p.containsKey("289")).findFirst().get();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(1, store.asked);
        // Each other key is matched against the value the device itself reports.
        assertEquals(referrer, post.get("289"));
        assertEquals(app.getResources().getConfiguration().locale.getLanguage(), post.get("185"));
        assertEquals(TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT), post.get("190"));
        // The density comes back as text and must parse to exactly the device's float.
        assertEquals(metrics.density, Float.parseFloat(post.get("169")), 0);
        assertEquals(String.valueOf(metrics.widthPixels), post.get("167"));
        assertEquals(String.valueOf(metrics.heightPixels), post.get("168"));
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), post.get("179"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), post.get("288"));
        // The referrer is saved after the post, off the test thread, so the test polls for it.
        Screens.await(() -> UserHelper.getReferrer(app).equals(referrer));
    }

    @Test
    public void missingPlayStorePostsWithoutReferrerAndSavedReferrerPostsWithoutAsking() {
        int before = posts.size();
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.await(() -> posts.size() > before);
        assertFalse(posts.get(before).containsKey("289"));
        assertEquals("", UserHelper.getReferrer(app));

        UserHelper.saveReferrer(app, "utm_source=earlier");
        PlayStoreReferrer store = PlayStoreReferrer.install(app, "utm_source=later");
        int next = posts.size();
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.await(() -> posts.size() > next);

        assertFalse(posts.get(next).containsKey("289"));
        // A saved referrer means the store is never asked, the post still omits the key and the
        // saved value stays unchanged.
        assertEquals(0, store.asked);
        assertEquals("utm_source=earlier", UserHelper.getReferrer(app));
    }
}
