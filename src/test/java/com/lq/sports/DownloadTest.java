/*
 * Tests the APK download path. An offer's apply or download button makes the app start DownService
 * with "url" and "id" extras. startedService captures that intent, and the test builds the service
 * and calls onHandleIntent itself. The test then checks the progress notification, posted under
 * the offer id, and GpUtils.tempDownList, which holds ids still downloading. It also checks the
 * file saved under FileUtils.getImgTempPath and whether the install view or the unknown-sources
 * settings screen is started.
 */
package com.lq.sports;

import static com.lq.sports.ApplyTest.apply;
import static com.lq.sports.ApplyTest.detail;
import static com.lq.sports.ApplyTest.later;
import static com.lq.sports.ApplyTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.lq.sports.constant.PermissionConstant;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.utils.DownService;
import com.lq.sports.utils.FileUtils;
import com.lq.sports.utils.GpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;

/**
 * Job 8 for jumpOptimize 2 of a type other than 1: the redirect target is downloaded by DownService, which the test
 * runs from the intent the app asked Android to start, and installed through the FileProvider.
 */
@RunWith(AppRunner.class)
@Config(instrumentedPackages = "com.lq.sports.utils")
public class DownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Download notifications are looked up by the offer id, e.g. 4.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void ready() throws Exception {
        ApplyTest.newDevice();
    }

    @After
    public void noBackDialogPending() {
        GpUtils.isClick = false;
    }

    @Test
    public void listRowApplyDownloadsApkWithProgressAndInstallsIt() throws Exception {
        // Installs from unknown sources are allowed, so the finished download goes straight to the
        // install view.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        apply(main, 4);
        Intent service = startedService();
        assertEquals(AppRunner.server.http + "/apk/id.example.uangsaku.apk", service.getStringExtra("url"));
        assertEquals(4, service.getIntExtra("id", 0));

        Robolectric.buildService(DownService.class, service).create().get().onHandleIntent(service);
        while (GpUtils.tempDownList.contains(4)) Thread.sleep(10); // done, but its event not yet handled on the main thread
        Notification progress = shadowOf(notifications).getNotification(4);
        // The notification still shows 100% because the finish has not yet been handled on the
        // main thread.
        assertEquals("Downloading 100%", progress.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));

        Intent install = started();
        // Once the main thread has run, the progress notification is cancelled and the install
        // view is started.
        assertNull(shadowOf(notifications).getNotification(4));
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String uri = install.getDataString();
        // The APK is shared through the FileProvider authority under its gp path, and the last
        // path segment names the file in the temp folder.
        assertTrue(uri, uri.startsWith("content://com.photo.picker.sports/gp/") && uri.endsWith(".apk"));
        File apk = new File(FileUtils.getImgTempPath(), uri.substring(uri.lastIndexOf('/') + 1));
        // An APK is a zip archive, so its first two bytes are "PK".
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), 0, 2));
    }

    @Test
    public void repeatedDownloadIsSkippedAndInstallAsksForUnknownSourcesFirst() throws Exception {
        // Installs from unknown sources are not allowed, so the app must send the user to settings
        // before installing.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(detail(8).get().downTv);
        Intent service = startedService();
        assertEquals(AppRunner.server.http + "/apk/id.example.dompetaman.apk", service.getStringExtra("url"));

        DownService down = Robolectric.buildService(DownService.class, service).create().get();
        // A slow network: another client's unfinished request holds the server's one worker thread, so the first
        // download is still running when the same intent comes again.
        try (Socket slow = new Socket("127.0.0.1", URI.create(AppRunner.server.http).getPort())) {
            // The header promises 9 body bytes that are never sent, so the server's worker waits
            // on it. The 100 ms sleep lets the server accept this socket before the downloads
            // start.
            slow.getOutputStream().write("POST /loan/log HTTP/1.1\r\nContent-Length: 9\r\n\r\n".getBytes());
            Thread.sleep(100);
            down.onHandleIntent(service);
            // The repeat arrives while the first download is still listed as running and must
            // start no second download.
            down.onHandleIntent(service);
        }
        Screens.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // Before installing, the app opens this package's unknown-sources setting for a result,
        // with request code 10001.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(10001, settings.requestCode);
        later(1000);
        // After the guard's second, the only screen started is that same settings intent, so no
        // install view was started.
        assertEquals(settings.intent, Screens.started());
        assertNull(Screens.started());
        // One toast and one saved file show that the repeated intent did no second download.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, new File(FileUtils.getImgTempPath()).list().length);
    }

    @Test
    public void failedDownloadCancelsItsNotification() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.tap(detail(4).get().downTv);
        Intent service = startedService();
        // No room to save it: the download folder's name is taken by a file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "gp").createNewFile());

        Robolectric.buildService(DownService.class, service).create().get().onHandleIntent(service);
        Screens.await(() -> shadowOf(notifications).getNotification(4) == null);
        // A failed download must also drop its id from tempDownList, or a later attempt for the
        // same offer would be skipped.
        assertFalse(GpUtils.tempDownList.contains(4));
        later(1000);
        assertNull(Screens.started());
    }

    @Test
    public void errorPageIsNeitherSavedNorInstalled() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.tap(detail(4).get().downTv);
        // The url is pointed at a path the server does not serve, so the download gets an error
        // page.
        Intent service = startedService().putExtra("url", AppRunner.server.http + "/apk/unknown.apk");

        Robolectric.buildService(DownService.class, service).create().get().onHandleIntent(service);
        Screens.await(() -> shadowOf(notifications).getNotification(4) == null);
        later(1000);
        assertNull(Screens.started());
        // Nothing from the error response is left in the temp folder.
        assertEquals(0, new File(FileUtils.getImgTempPath()).list().length);
    }

    private Intent startedService() {
        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        Screens.await(() -> (next[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(DownService.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
