/*
 * Checks that app events reach the server's log rows and, with the same row, both the Facebook and
 * Firebase loggers, whose messages are read back from ShadowLog. One test covers the put-in-place
 * row the app sends on start. The other covers an event posted through App.onApiUploadEvent with a
 * value list and a goods id.
 */
package com.lq.sports;

import com.lq.sports.events.ApiUpLoadEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(AppRunner.class)
public class StartUpEventTest {

    /** Waits for a server row [key, value, time, goods] that the Facebook and Firebase loggers also got in this test. */
    private static void awaitRowLoggedAs(String key, String value, String goods, String firebaseName) {
        // Key, value and goods, plus both logger messages, must all match on a single row; a match
        // spread over different rows does not count.
        Screens.await(() -> AppRunner.server.logRows.stream().anyMatch(r -> r.get(0).equals(key) && r.get(1).equals(value)
                && r.get(3).equals(goods) && logged("AppEventsLogger", key, r) && logged("FirebaseAnalytics", firebaseName, r)));
    }

    private static boolean logged(String tag, String name, List<String> row) {
        // Rebuilds the logged parameter as a one-row JSON array: the key in plain quotes, the
        // value re-quoted by JSONObject.quote, and time and goods spliced in bare as numbers. For
        // example, ["put-in-place", "", "123", "0"] becomes [["put-in-place","",123,0]].
        String json = "[[\"" + row.get(0) + "\"," + org.json.JSONObject.quote(row.get(1)) + "," + row.get(2) + "," + row.get(3) + "]]";
        // Exact equality, so this depends on Bundle's "Bundle[{value=…}]" text form and on the
        // Firebase-style event name passed in.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(name + " Bundle[{value=" + json + "}]"));
    }

    @Test
    public void appStartUploadsPutInPlaceToLogAndBothEventLoggers() {
        awaitRowLoggedAs("put-in-place", "", "0", "put_in_place");
    }

    @Test
    public void eventWithValuesUploadsThemAsOneJsonTextWithItsGoodsId() {
        // The value list is expected back as one JSON text, with the quote inside "a\"b" escaped,
        // and goods id 7 in its own cell.
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", Arrays.asList("home_detail", "a\"b"), 7));
        awaitRowLoggedAs("take-part-in", "[\"home_detail\",\"a\\\"b\"]", "7", "take_part_in");
    }
}
