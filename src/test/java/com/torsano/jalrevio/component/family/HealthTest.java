/*
 * Robolectric tests of the health news list and its detail screen. Each test seeds one article in
 * the backend, taps its row in the pull-refresh list, follows the started activity and waits until
 * the body text shows. For an owner, an empty comment gives a toast and a sent comment clears the
 * field. A guest is sent to login, and news with no product ignores taps on its product slots.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.activity.HealthActivity;
import com.torsano.jalrevio.component.family.activity.HealthDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthTest extends AppTest {

    @Test
    public void residentReadsHealthNewsAndComments() {
        FamilyRun.owner("13800000711");
        BackendServer.addHealthNews("Sleep well", "Eight hours a night keeps the doctor away.");
        HealthActivity a = AppRun.launch(HealthActivity.class, new Intent());
        // The pull-refresh widget wraps the actual ListView, and tapRow needs that ListView's
        // adapter.
        ListView list = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.prlvList)).getListView();
        // tapRow waits with the clock running until the row has loaded, then clicks it through
        // performItemClick.
        FamilyRun.tapRow(list, "Sleep well");
        // follow takes the activity that the list tap started.
        Activity detail = AppRun.follow(a);
        assertEquals(HealthDetailActivity.class, detail.getClass());
        FamilyRun.until(() -> FamilyRun.shows(detail, "Eight hours a night keeps the doctor away."));

        FamilyRun.click(detail.findViewById(R.id.bt_health_reply));
        // A reply with an empty field only shows a toast.
        assertEquals(detail.getString(R.string.family_input_comment), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_health_reply)).setText("Good advice");
        FamilyRun.click(detail.findViewById(R.id.bt_health_reply));
        // The new comment shows only after the round trip, so the list is polled with the clock
        // running.
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) detail.findViewById(R.id.clv_comment_list), "Good advice") >= 0);
        // The input is emptied once the comment appears in the list.
        assertEquals("", ((EditText) detail.findViewById(R.id.et_health_reply)).getText().toString());
    }

    @Test
    public void guestIsSentToLoginToComment() {
        // No owner is signed in for this test, so the app runs as a guest.
        BackendServer.addHealthNews("Walk daily", "Thirty minutes of walking.");
        HealthActivity a = AppRun.launch(HealthActivity.class, new Intent());
        FamilyRun.tapRow(((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.prlvList)).getListView(), "Walk daily");
        Activity detail = AppRun.follow(a);
        FamilyRun.until(() -> FamilyRun.shows(detail, "Thirty minutes of walking."));
        ((EditText) detail.findViewById(R.id.et_health_reply)).setText("Nice");
        FamilyRun.click(detail.findViewById(R.id.bt_health_reply));
        // A guest's comment starts login and finishes the detail screen.
        assertEquals(LogonActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    /** News that links no product: tapping the product slots leaves the reader on the page. */
    @Test
    public void newsWithoutProductsIgnoresTapsOnTheProductSlots() {
        BackendServer.addHealthNews("Drink water", "Two litres a day.");
        HealthActivity a = AppRun.launch(HealthActivity.class, new Intent());
        FamilyRun.tapRow(((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.prlvList)).getListView(), "Drink water");
        Activity detail = AppRun.follow(a);
        FamilyRun.until(() -> FamilyRun.shows(detail, "Two litres a day."));
        FamilyRun.click(detail.findViewById(R.id.ll_product1_rl));
        FamilyRun.click(detail.findViewById(R.id.rl_product2_rl));
        // No activity is started and the screen is not finishing, so both taps were ignored.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertTrue(!detail.isFinishing());
    }
}
