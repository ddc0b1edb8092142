/*
 * Robolectric tests of product search. They cover the keyword field of SearchProductActivity, the
 * ProductListActivity it opens, the history and hot words kept after a search, clearing the
 * history, and the list's price sort. The ends helper reduces the list to the names of its first
 * and last goods. The sort order can then be checked with a single string, while the list still
 * loading reads as empty.
 */
package com.torsano.commerce;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.commerce.activities.SearchProductActivity;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /** A keyword search lists the goods, then shows in the history and the hot words; clearing empties the history. */
    @Test
    public void searchKeepsHistoryAndHotWords() {
        signIn("13800000007", "abc123");
        BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        // The screen is built through a controller rather than launched, so the test can later
        // drive its lifecycle itself.
        ActivityController<SearchProductActivity> c = Robolectric.buildActivity(SearchProductActivity.class, new Intent()).setup();
        SearchProductActivity a = c.get();
        TextView field = (TextView) a.findViewById(R.id.et_actionbar_search);
        // An empty keyword must show only the prompt toast and start nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(a.getString(R.string.shop_search_inputname_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        field.setText("tea");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = follow(a);
        assertTrue(list instanceof ProductListActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> describe(list).contains("Green tea"));

        // The screen is taken back through stop and restart so that it shows again after the
        // search; it is then expected to hold exactly one history entry and one hot word.
        c.pause().stop().restart().start().resume();
        ViewGroup history = (ViewGroup) a.findViewById(R.id.gv_search_record);
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.gv_search_hotsearch);
        until(() -> history.getChildCount() == 1 && hot.getChildCount() == 1);
        assertEquals("tea", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        // Tapping a hot word starts a search with that word as the "search" extra.
        assertEquals("tea", shadowOf(a).getNextStartedActivity().getStringExtra("search"));
        // the coupon search of the estate's city offers the words searched
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(a).setUnit(new com.google.gson.Gson().fromJson(
                backendCall("basedata/getUnitListByTown?townCode=370502").getAsJsonArray("data").get(0), com.torsano.router.model.bean.Unit.class));
        // Once an estate is stored, a coupon-mode search screen also offers the word searched as
        // its one hot word.
        SearchProductActivity coupons = launch(SearchProductActivity.class,
                new Intent().putExtra(SearchProductActivity.searchTypeKey, SearchProductActivity.TYPE_PRODUCT));
        ViewGroup words = (ViewGroup) coupons.findViewById(R.id.gv_search_hotsearch);
        until(() -> words.getChildCount() == 1);
        assertEquals("tea", ((TextView) words.getChildAt(0)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Quoting the labels makes the matches require whole-text views for the search and
        // clear-record labels.
        assertTrue(describe(a).contains("\"" + a.getString(R.string.shop_search) + "\"") && describe(a).contains("\"" + a.getString(R.string.shop_clear_record) + "\""));
        a.findViewById(R.id.iv_search_delete).performClick();
        until(() -> a.getString(R.string.shop_clear_record_success).equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the history grid is hidden and the no-record text is shown in its place.
        assertEquals(android.view.View.GONE, history.getVisibility());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.tv_search_norecord).getVisibility());
    }

    /** The price tab sorts the found goods by price, cheapest first, then dearest first on a second tap. */
    @Test
    public void foundGoodsAreSortedByPrice() {
        signIn("13800000018", "abc123");
        BackendServer.addProduct("Corner Shop", "Green tea", 12, 5);
        BackendServer.addProduct("Corner Shop", "Black tea", 8, 5);
        BackendServer.addProduct("Corner Shop", "White tea", 30, 5);
        // The list is launched directly with a keyword, bypassing the search screen.
        ProductListActivity list = launch(ProductListActivity.class, new Intent().putExtra("search", "tea"));
        android.widget.ListView rows = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView)
                list.findViewById(R.id.lv_product_list)).getListView();
        // the found goods are listed before the price tab is tapped (while the list still loads, a
        // tap starts no load of its own)
        until(() -> !ends(rows).isEmpty());
        for (int tab : new int[]{R.string.shop_list_together, R.string.shop_list_sales, R.string.shop_list_price}) {
            assertTrue(describe(list).contains("\"" + list.getString(tab) + "\""));
        }
        // The first tap sorts cheapest first: Black tea at 8, Green tea at 12, White tea at 30, so
        // the ends read "Black tea White tea".
        list.findViewById(R.id.tv_list_price).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> "Black tea White tea".equals(ends(rows)));
        // A second tap reverses the order, so White tea at 30 comes first and Black tea at 8 comes
        // last.
        list.findViewById(R.id.tv_list_price).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> "White tea Black tea".equals(ends(rows)));
    }

    /** The names of the first and last goods listed. */
    private static String ends(android.widget.ListView rows) {
        android.widget.ListAdapter a = rows.getAdapter();
        java.util.List<String> names = new java.util.ArrayList<>();
        // A null adapter gives no names, so the caller sees an empty result and keeps polling.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            TextView name = (TextView) a.getView(i, null, rows).findViewById(R.id.tv_product_name);
            // Rows without a product name view are skipped, so only goods count toward the ends.
            if (name != null) names.add(name.getText().toString());
        }
        // Fewer than two names gives an empty string, which callers treat as not loaded yet;
        // otherwise the first and last names are joined by one space.
        return names.size() < 2 ? "" : names.get(0) + " " + names.get(names.size() - 1);
    }
}
