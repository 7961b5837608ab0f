/*
 * Tests the app's content screens against stub data from the local test server. These are the
 * About and privacy pages shown as HTML in a WebView, TimeUtils' date and duration labels, the
 * paged news list with pull-to-refresh, and an article page opened from a news row. loaded waits
 * until a WebView has received loadDataWithBaseURL, checks it was text/html in utf-8 and returns
 * the markup. open builds WebViewActivity from whatever intent the previous screen started, so
 * each flow is followed across screens.
 */
package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lq.sports.ui.WebViewActivity;
import com.lq.sports.ui.home.NewActivity;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.ui.user.AboutActivity;
import com.lq.sports.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(AppRunner.class)
public class ContentPagesTest {

    private static String loaded(WebView web) {
        // The page arrives after a server reply, so the last loadDataWithBaseURL is polled until
        // it exists.
        Screens.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("text/html", data.mimeType);
        assertEquals("utf-8", data.encoding);
        return data.data;
    }

    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aboutLoadsTheServersPageWithTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.5", about.versionTv.getText().toString());
        String page = loaded(about.webView);
        assertTrue(page, page.startsWith("<h3>Tentang kami</h3><p>Katalog penawaran pinjaman"));
        assertTrue(page, page.contains("(mulai 0,5% per hari)"));
        // The page ends with "ver" plus the same version shown in versionTv.
        assertTrue(page, page.endsWith("</p><p>ver1.0.5</p>"));
    }

    @Test
    public void loginPolicyLinkOpensThePrivacyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.tv_policy));
        // Tapping the policy link starts WebViewActivity, and that started intent is replayed here
        // to build it.
        WebViewActivity web = open(shadowOf(login).getNextStartedActivity());
        assertEquals("Kebijakan Privasi", web.titleTv.getText().toString());
        // The news header layout stays hidden on a plain content page.
        assertEquals(View.GONE, web.layoutNews.getVisibility());
        assertTrue(loaded(web.webView).startsWith("<h3>Kebijakan Privasi</h3><p>Kami menyimpan nomor telepon"));

        // a linked site loads without the page's AndroidJs bridge, and no http content mixes into https
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());
        // The bridge is present while the page's own HTML is shown.
        assertNotNull(shadowOf(web.webView).getJavascriptInterface("AndroidJs"));
        // Returning true means the client loads the link itself, so the WebView's last loaded URL
        // is that link and the bridge has been removed.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(web.webView).getLastLoadedUrl());
        assertNull(shadowOf(web.webView).getJavascriptInterface("AndroidJs"));
    }

    @Test
    public void dayLabelsTellYearsApartAndDurationsIgnoreTheTimeZone() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        long time = lastYear.getTimeInMillis();
        // A time a year back must carry its year in both labels, compared here with TimeUtils' own
        // formatting.
        assertEquals(TimeUtils.formatDate(time, "MM/dd/yy"), TimeUtils.getConversationTime(time));
        assertEquals(TimeUtils.formatDate(time, "yyyy/MM/dd HH:mm"), TimeUtils.getMsgDayTimeShow(time));
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata has a half-hour offset (+5:30). A duration wrongly formatted as a local
        // clock time would show shifted minutes: 125000 ms is 125 s, which must read 02:05.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("02:05", TimeUtils.seconds2Min(125000));
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails, to
            // keep other tests unaffected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void newsListPagesAndRefreshes() {
        NewActivity news = Robolectric.buildActivity(NewActivity.class).setup().get();
        LRecyclerView list = news.recyclerView.recyclerView;
        // The first page holds 10 items.
        Screens.await(() -> news.adapter.getItemCount() == 10);
        assertEquals("Tips memilih pinjaman online yang aman", news.adapter.getItem(0).title);

        // scrolled to its end, the list asks for page 2, which is appended
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of main-looper time let the scroll end and fire the load-more request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Page 2 adds 3 items, giving 13, and item 12 is its last.
        Screens.await(() -> news.adapter.getItemCount() == 13);
        assertEquals("Hak peminjam yang perlu diketahui", news.adapter.getItem(12).title);

        // pulled down at its top, it starts again from page 1
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to 300 and lifts at 400: a downward drag of 390 px
        // at the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
        // Back to 10 means page 1 replaced the list rather than being appended.
        Screens.await(() -> news.adapter.getItemCount() == 10);
    }

    @Test
    public void rowOpensTheArticle() {
        NewActivity news = Robolectric.buildActivity(NewActivity.class).setup().get();
        LRecyclerView list = news.recyclerView.recyclerView;
        // The rows must also be laid out, or findViewHolderForAdapterPosition(0) has no holder.
        Screens.await(() -> news.adapter.getItemCount() == 10 && list.getChildCount() > 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The same date label is expected again on the article page.
        assertEquals("08:15 02/05/2024", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        Screens.tap(row);
        Intent intent = shadowOf(news).getNextStartedActivity();
        // The article id travels as the string extra "newsId".
        assertEquals("101", intent.getStringExtra("newsId"));

        WebViewActivity web = open(intent);
        assertEquals(View.VISIBLE, web.titleNewsTv.getVisibility());
        String body = loaded(web.webView);
        assertTrue(body.startsWith("<h3>Tips memilih pinjaman online yang aman</h3><p>Oleh Rina Wulandari."));
        assertEquals("Tips memilih pinjaman online yang aman", web.nTitleTv.getText().toString());
        assertEquals("Kabar Keuangan", web.nSourceTv.getText().toString());
        assertEquals(View.VISIBLE, web.nSourceTv.getVisibility());
        assertEquals("08:15 02/05/2024", web.nTimeTv.getText().toString());
        assertEquals("Rina Wulandari", web.nAuthorTv.getText().toString());
        assertEquals(View.VISIBLE, web.nCoverImg.getVisibility());
        // The cover is loaded from the stub's placeholder image path.
        assertTrue(web.nCoverImg.getController().toString().contains("/img/placeholder.png"));

        // an article without a source hides it
        WebViewActivity noSource = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("newsId", "104"));
        // The article loads asynchronously, so the test waits on its title before checking the
        // source field.
        Screens.await(() -> "Apa itu tenor dan mengapa penting".equals(noSource.nTitleTv.getText().toString()));
        assertEquals(View.GONE, noSource.nSourceTv.getVisibility());
    }
}
