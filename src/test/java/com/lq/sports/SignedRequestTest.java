/*
 * Robolectric tests of the headers and Cookie that the app sends with its requests, as recorded by
 * the server in AppRunner. cookie splits a request's Cookie into ordered name/value pairs. upload
 * fires one ApiUpLoadEvent and waits for the first request whose "now" is not earlier than the
 * moment it started. The tests check that every main-screen request carries the expected headers
 * and Cookie names. They also check which Cookie values stay the same across requests and a
 * process restart, and which change each time.
 */
package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;

import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.retrofit.HeaderInterceptor;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.utils.DevicesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

@RunWith(AppRunner.class)
public class SignedRequestTest {

    /**
     * One map per request that the server received, from header name to its values, in arrival
     * order.
     */
    private final List<Map<String, List<String>>> headers = AppRunner.server.headers;

    /** The Cookie pairs of a request, in the order sent. */
    private static Map<String, String> cookie(Map<String, List<String>> request) {
        Map<String, String> pairs = new LinkedHashMap<>();
        // Parts are not trimmed and are split at the first '=', so names match only when pairs are
        // joined by a bare ';'.
        for (String part : request.get("Cookie").get(0).split(";")) {
            pairs.put(part.substring(0, part.indexOf('=')), part.substring(part.indexOf('=') + 1));
        }
        return pairs;
    }

    /** Uploads an event as the app does and returns the Cookie of the first request made for it. */
    private Map<String, String> upload() {
        int before = headers.size();
        long start = System.currentTimeMillis();
        App.onApiUploadEvent(new ApiUpLoadEvent("put-in-place", null));
        // "now" is compared with start, a millisecond clock reading, so requests left over from an
        // earlier upload are skipped.
        Supplier<Optional<Map<String, String>>> made = () -> headers.stream().skip(before).map(SignedRequestTest::cookie)
                .filter(c -> Long.parseLong(c.get("now")) >= start).findFirst();
        Screens.await(() -> made.get().isPresent());
        return made.get().get();
    }

    @Test
    public void everyRequestOfMainScreenCarriesHeadersAndAnAcceptedSign() {
        int before = headers.size();
        int rows = AppRunner.server.logRows.size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The "home" visit row marks that the main screen's startup requests have been made.
        Screens.await(() -> AppRunner.server.logRows.stream().skip(rows).anyMatch(r -> r.get(1).equals("[\"home\"]")));
        String agent = WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication());
        for (Map<String, List<String>> request : headers.subList(before, headers.size())) {
            assertEquals(agent, request.get("User-Agent").get(0));
            assertEquals("android", request.get("deviceType").get(0));
            assertEquals("105", request.get("version").get(0));
            // All six Cookie names must be present in exactly this order.
            assertEquals(List.of("session", "device", "now", "one", "pai", "sign"), List.copyOf(cookie(request).keySet()));
        }
        // a release build keeps bodies, headers and tokens out of the device log
        assertTrue(ShadowLog.getLogsForTag("LogInterceptor").isEmpty());
    }

    @Test
    public void deviceSurvivesRestartWhileOneAndNowChangePerRequest() {
        Map<String, String> first = upload();
        Map<String, String> second = upload();
        assertEquals(first.get("session"), second.get("session"));
        assertEquals(first.get("device"), second.get("device"));
        // "one" and "now" must differ between two requests, while "session" and "device" stay the
        // same.
        assertNotEquals(first.get("one"), second.get("one"));
        assertNotEquals(first.get("now"), second.get("now"));

        // A restart loses what the process held; the device id comes back from UserHelper.
        DevicesUtils.uniqueId = null;
        // Clearing both statics stands for a new process; the device id must come back the same
        // while the session is new.
        HeaderInterceptor.session = null;
        Map<String, String> restarted = upload();
        assertEquals(first.get("device"), restarted.get("device"));
        assertNotEquals(first.get("session"), restarted.get("session"));
    }
}
