package com.lq.sports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.lq.sports.adapter.HomeAdapter;
import com.lq.sports.utils.DevicesUtils;
import com.lq.sports.utils.UserHelper;
import com.lq.sports.widgets.CommRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests do as a user and a device would: wait for the app's network answers on the main thread. */
public final class Screens {

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * As on a fresh install: no saved login, no device id (the next request makes a new one) and an event bus
     * without the screens of earlier tests (these statics outlive a test).
     */
    public static void newDevice() throws Exception {
        UserHelper.clear(RuntimeEnvironment.getApplication());
        DevicesUtils.uniqueId = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The first row the server's log got from index from on with this key and value text (any value if null). */
    public static List<String> logRow(int from, String key, String value) {
        List<List<String>> rows = AppRunner.server.logRows;
        for (int i = from; i < rows.size(); i++)
            if (rows.get(i).get(0).equals(key) && (value == null || value.equals(rows.get(i).get(1)))) return rows.get(i);
        return null;
    }

    /** The list row of the product with this id, scrolled into view. */
    public static View row(CommRecyclerView list, HomeAdapter adapter, int id) {
        int i = 0;
        while (adapter.getItem(i).id != id) i++;
        int position = i + list.getHeaderSize();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view. ButterKnife ignores taps until the main looper runs its re-enable task, which Robolectric drops between tests. */
    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, past its storage permission requests. */
    public static Intent started() {
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }
}
