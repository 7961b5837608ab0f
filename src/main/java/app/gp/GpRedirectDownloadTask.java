/*
 * Resolves one redirect hop of a GpEntry link, then either hands the target to DownService or
 * falls back to opening the entry in the browser. run() performs blocking network I/O and rewrites
 * entry.link, so the caller's entry object is changed.
 */
package app.gp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lq.sports.beans.GpEntry;
import com.lq.sports.events.HideLoadingEvent;
import com.lq.sports.utils.DownService;
import com.lq.sports.utils.GpUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public final class GpRedirectDownloadTask implements Runnable {

    public final GpEntry entry;
    public final Context context;

    public GpRedirectDownloadTask(GpEntry entry, Context context) {
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void run() {
        // Resolve the redirect target and hand it to the download service
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(entry.link).openConnection();
            // Redirects stay unfollowed so the first response's Location header is visible;
            // getHeaderField is what actually sends the request.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            // With no Location, or a target not starting with "http", the link opens in the browser.
            if (!TextUtils.isEmpty(location)) {
                // The link is replaced before the scheme check, so a relative target such as "/a"
                // is what jumBrowser later receives.
                entry.link = location;
                if (!TextUtils.isEmpty(entry.link) && entry.link.startsWith("http")) {
                    Intent intent = new Intent(context, DownService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", entry.link);
                    bundle.putInt("id", entry.id);
                    intent.putExtras(bundle);
                    context.startService(intent);
                    // HideLoadingEvent is posted only on this service path.
                    EventBus.getDefault().post(new HideLoadingEvent());
                    return;
                }
            }
            GpUtils.jumBrowser(context, entry);
        } catch (Exception e) {
            // A malformed link or a network failure also ends in the browser fallback.
            e.printStackTrace();
            GpUtils.jumBrowser(context, entry);
        }
    }
}
