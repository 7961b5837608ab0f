/*
 * Drives the return-after-apply flow on the main screen and on the detail page, reusing
 * ApplyTest's device and user helpers. Each test taps apply and waits for the outside screen to
 * start. It then cycles the activity from pause back to resume, as when the user comes back, and
 * waits for GpBackDialog to show the server's products. GpUtils.isClick is reset after every test,
 * so a pending flag cannot carry into the next one.
 */
package com.lq.sports;

import static com.lq.sports.ApplyTest.apply;
import static com.lq.sports.ApplyTest.browser;
import static com.lq.sports.ApplyTest.detail;
import static com.lq.sports.ApplyTest.later;
import static com.lq.sports.ApplyTest.logged;
import static com.lq.sports.ApplyTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.HomeDetailActivity;
import com.lq.sports.utils.GpUtils;
import com.lq.sports.widgets.dialogs.GpBackDialog;

import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 9: coming back after an apply click shows the server's "new" products in GpBackDialog. */
@RunWith(AppRunner.class)
@Config(instrumentedPackages = "com.lq.sports.utils")
public class BackDialogTest {

    @Before
    public void ready() throws Exception {
        // Gives a fresh device whose last click was long ago, then installs a browser so the http
        // product links resolve.
        ApplyTest.newDevice();
        browser();
    }

    @After
    public void noBackDialogPending() {
        GpUtils.isClick = false;
    }

    @Test
    public void backOnMainScreenShowsNewProductsWhoseItemAppliesAndClosesDialog() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        apply(main.get(), 2);
        started();
        // Stopping, then restarting and resuming, mimics leaving for the browser and coming back.
        main.pause().stop().restart().start().resume();
        GpBackDialog dialog = backDialog();
        // Showing the dialog clears the pending-click flag.
        assertFalse(GpUtils.isClick);
        ViewGroup items = dialog.findViewById(R.id.center_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++)
            names.add(((TextView) items.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        // Rows appear in the order the server lists them.
        assertEquals(List.of("Dana Kilat", "Kredit Mudah", "Uang Saku", "Tunai Plus", "Pinjaman Sahabat", "Danaku"), names);

        // Moves Robolectric's clock past GpUtils' one-second click guard so the next tap is not
        // dropped as a fast click.
        later(1000);
        // Log rows before this index belong to the earlier apply click.
        int from = AppRunner.server.logRows.size();
        // The fourth row is product 6. Tapping it closes the dialog, opens its link and logs a
        // click tagged with position 3.
        items.getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://tunaiplus.example/promo", started().getDataString());
        JSONArray click = logged("metamorphose", 6, from);
        assertEquals("[\"google_back\",\"google_back\",\"3\"]", new JSONArray(List.of(click.get(1), click.get(2), click.get(3))).toString());
    }

    @Test
    public void backOnDetailPageShowsDialogWhichCloseButtonCloses() {
        ActivityController<HomeDetailActivity> detail = detail(2);
        Screens.tap(detail.get().downTv);
        started();
        detail.pause().stop().restart().start().resume();
        GpBackDialog dialog = backDialog();
        // The detail page shows the same six-product list as the main screen.
        assertEquals(6, ((ViewGroup) dialog.findViewById(R.id.center_layout)).getChildCount());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());

        // an answer without data shows no dialog, and nothing is thrown (which would end the app on a device)
        later(1000);
        Screens.tap(detail.get().downTv);
        started();
        // The next list answer is 200 with status 0 but no data field.
        AppRunner.server.nextAnswer.put("list", "200 {\"status\":0,\"message\":\"ok\"}");
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Collects RxJava errors that reached no subscriber instead of sending them to the
        // thread's handler. The reset in finally restores the default for other tests.
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            detail.pause().stop().restart().start().resume();
            // isClick clearing shows the back check ran; the extra 100 ms gives any dialog time to
            // post.
            Screens.await(() -> !GpUtils.isClick);
            later(100);
        } finally {
            RxJavaPlugins.reset();
        }
        // An empty list means no undelivered error came out of the answer without data.
        assertEquals(List.of(), thrown);
        assertFalse(dialog.isShowing());
    }

    private static GpBackDialog backDialog() {
        // Polls until the newest dialog is a GpBackDialog that is showing, because its list comes
        // from a background request.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof GpBackDialog && ShadowDialog.getLatestDialog().isShowing());
        return (GpBackDialog) ShadowDialog.getLatestDialog();
    }
}
