/*
 * Reads one redirect hop of a GpEntry link, stores the Location target in entry.link when one is
 * returned, then calls GpUtils.checkGooglePlayAndJump with the entry.
 */
package app.gp;

import android.content.Context;
import android.text.TextUtils;

import com.lq.sports.beans.GpEntry;
import com.lq.sports.utils.GpUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public final class GpRedirectResolveTask implements Runnable {

    public final GpEntry entry;
    public final Context context;

    public GpRedirectResolveTask(GpEntry entry, Context context) {
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void run() {
        // Read a single redirect target without following it
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(entry.link).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            // The request carries a mobile browser User-Agent header.
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 11; sdk_gphone_x86) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 Mobile Safari/537.36");
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            // An empty or absent Location leaves the original link in place.
            if (!TextUtils.isEmpty(location)) {
                entry.link = location;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after success or failure alike, so the jump happens with either the resolved or the
        // unchanged link.
        GpUtils.checkGooglePlayAndJump(context, entry);
    }
}
