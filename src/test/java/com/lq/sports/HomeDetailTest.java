/*
 * Robolectric tests of the product detail screen, run against the server that AppRunner holds.
 * open starts HomeDetailActivity for a product id. shown also waits until the product's answer has
 * been bound. steps, toggles, pick and costs read or drive the step lists, the tab toggles, the
 * amount and tenor pickers and the cost texts. The two tests check the texts, the collapsible
 * slogan, the step tabs, the logged visit, the unknown-id toast, and how a picked amount or tenor
 * changes the costs.
 */
package com.lq.sports;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.sports.ui.home.HomeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppRunner.class)
public class HomeDetailTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so a login or a registered screen left by an earlier test can't
        // change this test's result.
        Screens.newDevice();
    }

    static HomeDetailActivity open(int id) {
        // The activity looks the product up by the int "id" extra; 999 in the first test matches
        // no product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class).putExtra("id", id);
        // setup() returns once the activity is resumed, but the product answer comes back later,
        // so the views may still be empty here.
        return Robolectric.buildActivity(HomeDetailActivity.class, intent).setup().get();
    }

    static HomeDetailActivity shown(int id) {
        HomeDetailActivity detail = open(id);
        // A non-empty name is the sign that the product answer has arrived and been bound.
        Screens.await(() -> detail.nameTv.length() > 0);
        // Drains the main looper once more so work that the binding posted has run before anything
        // is asserted.
        shadowOf(getMainLooper()).idle();
        return detail;
    }

    static List<String> steps(LinearLayout layout) {
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++)
            steps.add(((TextView) layout.getChildAt(i).findViewById(R.id.tv_step)).getText().toString());
        return steps;
    }

    /**
     * The steps start visible, so the first tap must hide them and the second must show them
     * again.
     */
    static void toggles(TextView tab, View steps) {
        Screens.tap(tab);
        assertEquals(View.GONE, steps.getVisibility());
        Screens.tap(tab);
        assertEquals(View.VISIBLE, steps.getVisibility());
    }

    @Test
    public void detailShowsProductStepsBehindTabsLongSloganCollapsedUnknownProductTheServersMessage() {
        // Marks where the server log stood, so logRow only matches rows that this test caused.
        int from = AppRunner.server.logRows.size();
        HomeDetailActivity detail = shown(7);
        assertEquals("Modal Usaha", detail.nameTv.getText().toString());
        assertEquals("Tambahan modal untuk usaha kecil\nTenor hingga 180 hari\nTanpa agunan", detail.descTv.getText().toString());
        // The slogan has three lines but starts collapsed to two, with the more icon shown;
        // tapping the icon lifts the limit to Integer.MAX_VALUE and hides the icon.
        assertEquals(2, detail.descTv.getMaxLines());
        assertEquals(View.VISIBLE, detail.moreImg.getVisibility());
        Screens.tap(detail.moreImg);
        assertEquals(Integer.MAX_VALUE, detail.descTv.getMaxLines());
        assertEquals(View.GONE, detail.moreImg.getVisibility());

        assertEquals(Arrays.asList("WNI usia 21-55 tahun", "Memiliki KTP dan rekening bank",
                "Penghasilan tetap minimal Rp6.000.000 per bulan"), steps(detail.descLayout));
        assertEquals(Arrays.asList("Unduh aplikasi Modal Usaha", "Isi data diri dan foto KTP",
                "Tunggu verifikasi, dana cair ke rekening"), steps(detail.proseLayout));
        toggles(detail.descTab, detail.descLayout);
        toggles(detail.proseTab, detail.proseLayout);
        // The visit row arrives asynchronously, so the test waits for it; field 3 of the row holds
        // the product id as text, "7".
        Screens.await(() -> Screens.logRow(from, "take-part-in", "[\"home_detail\"]") != null);
        assertEquals("7", Screens.logRow(from, "take-part-in", "[\"home_detail\"]").get(3));

        // Id 999 gets the server's message as a toast, and the name stays empty because nothing is
        // bound.
        HomeDetailActivity unknown = open(999);
        Screens.await(() -> "Unknown product 999".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, unknown.nameTv.length());
    }

    /** Opens a picker and picks the choice at index (none if -1); returns the choices offered. */
    static List<Integer> pick(HomeDetailActivity detail, View picker, int index) {
        Screens.tap(picker);
        // Copied so the returned list still holds the offered choices if the adapter's data is
        // replaced by a later pick.
        List<Integer> choices = new ArrayList<>(detail.choosePopWindow.chooseAdapter.getData());
        if (index >= 0) {
            RecyclerView rows = detail.choosePopWindow.getContentView().findViewById(R.id.recycler);
            // Gives the RecyclerView 100 ms to lay out its rows, because
            // findViewHolderForAdapterPosition returns null for a row that isn't laid out.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            rows.findViewHolderForAdapterPosition(index).itemView.performClick();
        }
        return choices;
    }

    static void costs(HomeDetailActivity detail, String amount, String tenor, String fee, String total) {
        assertEquals(amount, detail.totalAmountTv.getText().toString());
        assertEquals(tenor, detail.tenorTv.getText().toString());
        // freeTv holds the fee and allFreeTv the amount plus the fee.
        assertEquals(fee, detail.freeTv.getText().toString());
        assertEquals(total, detail.allFreeTv.getText().toString());
    }

    @Test
    public void pickersOfferDefaultMinAndMaxSortedAndAPickRecomputesTheCosts() {
        // Uang Saku: amount default 1,000,000 = min, up to 4,000,000; tenor 100 between 91 and 150; rate 0.0007, fee rate 0.03.
        HomeDetailActivity detail = shown(4);
        // Unlike product 7, this product's slogan leaves the more icon hidden.
        assertEquals(View.GONE, detail.moreImg.getVisibility());
        // The fees fit amount × (rate × tenor + fee rate): 1,000,000 × (0.0007 × 100 + 0.03) =
        // 100,000, giving a total of 1,100,000.
        costs(detail, "Rp1.000.000", "100", "Rp100.000", "Rp1.100.000");
        // The choices are default, min and max, with duplicates merged and sorted; the default
        // equals the min here, so only two remain, and index 1 picks 4,000,000 (fee 4,000,000 ×
        // 0.1 = 400,000).
        assertEquals(Arrays.asList(1000000, 4000000), pick(detail, detail.amountUPLayout, 1));
        costs(detail, "Rp4.000.000", "100", "Rp400.000", "Rp4.400.000");
        // The tenor choices 91, 100 and 150 come sorted; index 2 picks 150, so the fee is
        // 4,000,000 × (0.0007 × 150 + 0.03) = 540,000.
        assertEquals(Arrays.asList(91, 100, 150), pick(detail, detail.tenorUPLayout, 2));
        costs(detail, "Rp4.000.000", "150", "Rp540.000", "Rp4.540.000");

        // Kredit Mudah: amount default 3,000,000 = max; tenor 91 = min = max.
        detail = shown(3);
        // An index of -1 only opens the picker; the default 3,000,000 equals the max and merges
        // with it, and the single tenor 91 leaves a one-item list.
        assertEquals(Arrays.asList(1000000, 3000000), pick(detail, detail.amountUPLayout, -1));
        assertEquals(Arrays.asList(91), pick(detail, detail.tenorUPLayout, -1));
    }
}
