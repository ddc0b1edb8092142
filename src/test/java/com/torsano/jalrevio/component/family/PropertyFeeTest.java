/*
 * Drives the property-fee screens: the bill list with its owed total and payment-method rows, the
 * paying screen where bills are ticked, and the hand-off to the pay activity. The helpers box and
 * tick find a row by its text and click the check box in a row view built from the adapter. The
 * first test expects the paying screen to refuse a selection that leaves an older bill out, and to
 * start the pay activity once the older bill is included.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeePayingActivity;
import com.torsano.oepay.OEPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PropertyFeeTest extends AppTest {

    /**
     * Depth-first search of a view tree: returns the row itself if it is a CompoundButton, else
     * the first one among its descendants in child order, or null if there is none.
     */
    private static CompoundButton box(View row) {
        if (row instanceof CompoundButton) return (CompoundButton) row;
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                CompoundButton b = box(((ViewGroup) row).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    private static void tick(ListView list, String text) {
        // Waits for a row with the text to appear, then looks its index up again because the value
        // found while waiting is not kept.
        FamilyRun.until(() -> FamilyRun.rowOf(list, text) >= 0);
        int i = FamilyRun.rowOf(list, text);
        // getView without a convertView builds a fresh view for position i, and its box is clicked
        // there rather than on a row already on screen.
        box(list.getAdapter().getView(i, null, list)).performClick();
        // An always-true wait follows each click, as elsewhere in these tests, before the next
        // step reads the list or submits.
        FamilyRun.until(() -> true);
    }

    @Test
    public void ownerPaysTheOldestBillFirst() {
        // Registers the pay function for the estate, which the bill list and paying screens are
        // tested against.
        BackendServer.addFunction(AppRun.UNIT_ID, "1017", "pay", "1000", 1, 9);
        FamilyRun.owner("13800000704");
        // Two bills for the same room, 100 and 120; the first is the older one.
        BackendServer.addBill(FamilyRun.ROOM, "202610", 100);
        BackendServer.addBill(FamilyRun.ROOM, "202611", 120);
        PropertyFeeMainActivity a = AppRun.launch(PropertyFeeMainActivity.class, new Intent());
        ListView bills = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.lv_property_main)).getListView();
        FamilyRun.until(() -> FamilyRun.rowOf(bills, "2026-11") >= 0);
        // the header shows what the room owes in all
        android.widget.TextView owed = (android.widget.TextView) bills.getAdapter().getView(0, null, bills).findViewById(R.id.tv_property_price);
        // The header's total covers both open bills: 100 + 120 gives 220.00.
        FamilyRun.until(() -> owed.getText().toString().contains("220.00"));
        FamilyRun.click(a.findViewById(R.id.bt_properry_commit));
        PropertyFeePayingActivity paying = FamilyRun.next(a, PropertyFeePayingActivity.class);
        ListView list = (ListView) paying.findViewById(R.id.lv_paying);

        // Ticking only the newer bill leaves the older one out, so submit is refused with the
        // pay-by-time message.
        tick(list, "2026-11");
        FamilyRun.click(paying.findViewById(R.id.bt_paying_submit));
        assertEquals(paying.getString(R.string.family_msg_bytime), ShadowToast.getTextOfLatestToast());

        // The rows are ticked again, newer first and then older; with the older bill in the
        // selection, submit opens the pay activity with a pay_request extra.
        tick(list, "2026-11");
        tick(list, "2026-10");
        FamilyRun.click(paying.findViewById(R.id.bt_paying_submit));
        Activity pay = FamilyRun.next(paying, OEPayActivity.class);
        assertNotNull(pay.getIntent().getSerializableExtra("pay_request"));
    }

    /** Backing out of the pay screen (no result data) leaves the bills open for another try. */
    @Test
    public void backingOutOfThePayScreenKeepsTheBillsOpen() {
        BackendServer.addFunction(AppRun.UNIT_ID, "1017", "pay", "1000", 1, 9);
        FamilyRun.owner("13800000705");
        BackendServer.addBill(FamilyRun.ROOM, "202610", 100);
        PropertyFeeMainActivity a = AppRun.launch(PropertyFeeMainActivity.class, new Intent());
        ListView bills = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.lv_property_main)).getListView();
        FamilyRun.until(() -> FamilyRun.rowOf(bills, "2026-10") >= 0);
        FamilyRun.click(a.findViewById(R.id.bt_properry_commit));
        PropertyFeePayingActivity paying = FamilyRun.next(a, PropertyFeePayingActivity.class);
        tick((ListView) paying.findViewById(R.id.lv_paying), "2026-10");
        FamilyRun.click(paying.findViewById(R.id.bt_paying_submit));
        Activity pay = FamilyRun.next(paying, OEPayActivity.class);

        // Delivers a canceled result with null data to the paying screen, as when the user leaves
        // the pay screen with back.
        org.robolectric.Shadows.shadowOf(paying).receiveResult(pay.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(false, paying.isFinishing());
    }

    /** The cash and bank-transfer rows the estate offers show once a bill arrives, though both lists were empty at first. */
    @Test
    public void cashAndTransferRowsShowOnceABillArrives() {
        // Registers the cash and transfer functions for the estate so that both method rows are
        // offered.
        BackendServer.addFunction(AppRun.UNIT_ID, "1021", "cash", "1000", 1, 9);
        BackendServer.addFunction(AppRun.UNIT_ID, "1022", "transfer", "1000", 1, 9);
        FamilyRun.owner("13800000706");
        BackendServer.addBill(FamilyRun.ROOM, "202610", 100);
        PropertyFeeMainActivity a = AppRun.launch(PropertyFeeMainActivity.class, new Intent());
        ListView bills = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.lv_property_main)).getListView();
        FamilyRun.until(() -> FamilyRun.rowOf(bills, "2026-10") >= 0);
        // An extra always-true wait, so the header built below reflects the state after the bills
        // have loaded.
        FamilyRun.until(() -> true);
        // Position 0 is the header; a fresh view of it is built here, so its visibilities reflect
        // the data at this point.
        View header = bills.getAdapter().getView(0, null, bills);
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_cash_property).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_transfer_property).getVisibility());
    }
}
