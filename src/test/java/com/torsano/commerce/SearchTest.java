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
        ActivityController<SearchProductActivity> c = Robolectric.buildActivity(SearchProductActivity.class, new Intent()).setup();
        SearchProductActivity a = c.get();
        TextView field = (TextView) a.findViewById(R.id.et_actionbar_search);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(a.getString(R.string.shop_search_inputname_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        field.setText("tea");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = follow(a);
        assertTrue(list instanceof ProductListActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> describe(list).contains("Green tea"));

        c.pause().stop().restart().start().resume();
        ViewGroup history = (ViewGroup) a.findViewById(R.id.gv_search_record);
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.gv_search_hotsearch);
        until(() -> history.getChildCount() == 1 && hot.getChildCount() == 1);
        assertEquals("tea", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        assertEquals("tea", shadowOf(a).getNextStartedActivity().getStringExtra("search"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.iv_search_delete).performClick();
        until(() -> a.getString(R.string.shop_clear_record_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, history.getVisibility());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.tv_search_norecord).getVisibility());
    }
}
