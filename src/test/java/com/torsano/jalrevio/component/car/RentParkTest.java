/*
 * Robolectric tests of the month-card rent screen. They follow a tenant through house
 * authentication in rent mode to the apply form, take a card holder's pay list up to
 * OEPayActivity, and check a failed payment and a cancelled cashier. They also check that a plate
 * without an opened card gets the apply form instead of the list. cardHolder builds on
 * ParkingTest.resident and ParkingTest.home and adds a running card, so it must run before
 * RentParkActivity is launched.
 */
package com.torsano.jalrevio.component.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.auth.AuthHousesTest;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity;
import com.torsano.jalrevio.component.car.activity.RentHouseActivity;
import com.torsano.jalrevio.component.car.activity.RentParkActivity;
import com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RentParkTest extends AppTest {

    /** A resident of room 101 with a running month card on a plate, and the estate's car park learnt by the home screen. */
    static void cardHolder() {
        int park = BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        // A function added before resident() signs in, so the home screen's refresh picks it up.
        BackendServer.addFunction(AppRun.UNIT_ID, "1016", "车位缴费", "1000", 2, 11);
        // The xid returned from sign-in goes into the open-card request below.
        String xid = ParkingTest.resident("10001-B01-101").getXid();
        BackendServer.bindPlate(ParkingTest.PHONE, park, "京A12345");
        try { // the resident's application for a month card, as the apply screen sends it; then the operators open it
            // Sends the same GET the apply screen would send, directly to the backend's port on
            // 127.0.0.1. The plate is URL-encoded in UTF-8 because its prefix is not ASCII.
            new java.net.URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/yihaoApp/pkapp_open_card?xid=" + xid + "&park=" + park
                    + "&plate=" + java.net.URLEncoder.encode("京A12345", "UTF-8") + "&name=Li&telephone=" + ParkingTest.PHONE).openStream().close();
        } catch (java.io.IOException e) {
            // Turned into an unchecked exception, so cardHolder and its callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        // Opening fails unless the application above reached the backend, and assertTrue stops the
        // test if it did.
        assertTrue(BackendServer.openParkCard(ParkingTest.PHONE, "京A12345", 10));
        // The returned screen is not used; only home()'s waits for the grid and the stored park
        // matter.
        ParkingTest.home();
    }

    /** The rent prompt sends a tenant through house authentication in rent mode, which opens the rent screen's apply form. */
    @Test
    public void tenantAuthenticatedInRentModeLandsOnTheRentApplyForm() {
        BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        // A second account signs in first and owns room 101.
        AppRun.signIn("13800000021", "secret1");
        BackendServer.bindOwner("13800000021", "10001-B01-101");
        // Then the test account signs in with no room, so it has to authenticate for the house.
        ParkingTest.resident();
        ParkingTest.home();
        RentHouseActivity prompt = AppRun.launch(RentHouseActivity.class, new Intent());
        prompt.findViewById(R.id.bt_rent_auth).performClick();
        AuthSelectAddrActivity addr = (AuthSelectAddrActivity) AppRun.follow(prompt);
        addr.findViewById(R.id.rl_auth_room).performClick();
        // The building picker is launched by hand with the intent addr started for a result. Its
        // answer is passed back later through giveBack.
        Activity building = AppRun.launch(SelectBuildingActivity.class, shadowOf(addr).peekNextStartedActivityForResult().intent);
        AuthHousesTest.clickRow(building, R.id.prlv_select_list, "1号楼");
        Activity house = AppRun.follow(building);
        AuthHousesTest.clickRow(house, R.id.prlv_select_list, "101");
        // Results travel back down the chain in order: house to building, then building to addr.
        AuthHousesTest.giveBack(house, building);
        AuthHousesTest.giveBack(building, addr);
        // Waits until the room text is filled and the latest dialog has closed, so the next taps
        // are not taken while it still shows.
        AppRun.until(() -> ((TextView) addr.findViewById(R.id.tv_auth_room_info)).getText().length() > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        addr.findViewById(R.id.rl_auth_role).performClick();
        AuthHousesTest.pick(addr, 0);
        addr.findViewById(R.id.rl_auth_type).performClick();
        AuthHousesTest.pick(addr, 1);
        ((TextView) addr.findViewById(R.id.et_username)).setText("Li Si");
        addr.findViewById(R.id.btn_get_verify_code).performClick();
        // The verification code is read from what the backend last issued for 13800000021, the
        // room's owner.
        AppRun.until(() -> BackendServer.lastCode("13800000021") != null);
        ((TextView) addr.findViewById(R.id.et_verify_code)).setText(BackendServer.lastCode("13800000021"));
        addr.findViewById(R.id.save_confirm).performClick();
        // Saving finishes the address screen. The rent screen it started is followed next.
        AppRun.until(addr::isFinishing);

        RentParkActivity rent = (RentParkActivity) AppRun.follow(addr);
        // The "authhouse" extra marks that the rent screen was opened after authentication.
        assertTrue(rent.getIntent().getBooleanExtra("authhouse", false));
        // The first fragment being RentParkInfoFragment means the apply form, not the pay list.
        AppRun.until(() -> rent.getSupportFragmentManager().getFragments() != null
                && rent.getSupportFragmentManager().getFragments().get(0) instanceof RentParkInfoFragment);
        assertTrue(Home.shown(rent.getWindow().getDecorView(), R.id.bt_rentpark_apply) != null);
    }

    /** The rent screen as it restarts itself (no "authhouse"): its valid plates, one pays a month up to the cashier. */
    @Test
    public void residentPaysAMonthOfRentUpToTheCashierAndAFailedPaymentSaysSo() {
        cardHolder();
        // A bare Intent carries no "authhouse", as when the screen restarts itself.
        RentParkActivity rent = AppRun.launch(RentParkActivity.class, new Intent());
        // Waits for the pay list and for a row with the plate whose card cardHolder opened.
        AppRun.until(() -> rent.findViewById(R.id.lv_rentpark_fragment) != null
                && Home.rowShows((ListView) rent.findViewById(R.id.lv_rentpark_fragment), "京A12345"));
        View row = ((ListView) rent.findViewById(R.id.lv_rentpark_fragment)).getChildAt(0);
        row.findViewById(R.id.bt_rentbill_pay).performClick();
        AppRun.until(() -> { // past the screen's own permission requests
            // Started intents with no component are skipped and thrown away until an explicit one,
            // the cashier, is at the front.
            while (shadowOf(rent).peekNextStartedActivityForResult() != null
                    && shadowOf(rent).peekNextStartedActivityForResult().intent.getComponent() == null) {
                shadowOf(rent).getNextStartedActivityForResult();
            }
            return shadowOf(rent).peekNextStartedActivityForResult() != null;
        });
        Intent pay = shadowOf(rent).getNextStartedActivityForResult().intent;
        assertEquals(OEPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order number and total sent to the cashier travel in the OrderInfo under
        // "pay_request".
        OrderInfo info = (OrderInfo) pay.getSerializableExtra("pay_request");
        java.util.Map<String, Object> order = BackendServer.parkingOrder(info.getOrderNo());
        assertEquals("京A12345", order.get("plate"));
        assertEquals(Boolean.FALSE, order.get("paid"));
        // The total is a string. It is parsed and compared with the backend order's money within
        // 0.001.
        assertEquals(((Number) order.get("money")).doubleValue(), Double.parseDouble(info.getTotalOrderMoney()), 0.001);

        // The cashier is made to return OK with a PayResult built from "4000". The screen is
        // expected to read that as a failure.
        shadowOf(rent).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_respond", new PayResult("4000")));
        assertEquals(rent.getString(R.string.name_pay_fail), ShadowToast.getTextOfLatestToast());
    }

    /** A plate whose month card has not been opened gets the apply form, not the pay list. */
    @Test
    public void aPlateWithoutARunningCardGetsTheApplyForm() {
        // No openParkCard call here, so the bound plate has no running card.
        int park = BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        ParkingTest.resident("10001-B01-101");
        BackendServer.bindPlate(ParkingTest.PHONE, park, "京A12345");
        ParkingTest.home();
        RentParkActivity rent = AppRun.launch(RentParkActivity.class, new Intent());
        AppRun.until(() -> rent.getSupportFragmentManager().getFragments() != null
                && rent.getSupportFragmentManager().getFragments().get(0) instanceof RentParkInfoFragment
                && Home.find(rent.getWindow().getDecorView(), "京A12345") != null);
        // The pay list view is never inflated for this plate.
        assertTrue(rent.findViewById(R.id.lv_rentpark_fragment) == null);
    }

    /** Backing out of the cashier (no result data) leaves the pay list open. */
    @Test
    public void backingOutOfTheCashierKeepsThePayList() {
        // Same start as the payment test, up to the cashier intent.
        cardHolder();
        RentParkActivity rent = AppRun.launch(RentParkActivity.class, new Intent());
        AppRun.until(() -> rent.findViewById(R.id.lv_rentpark_fragment) != null
                && Home.rowShows((ListView) rent.findViewById(R.id.lv_rentpark_fragment), "京A12345"));
        ((ListView) rent.findViewById(R.id.lv_rentpark_fragment)).getChildAt(0).findViewById(R.id.bt_rentbill_pay).performClick();
        AppRun.until(() -> {
            while (shadowOf(rent).peekNextStartedActivityForResult() != null
                    && shadowOf(rent).peekNextStartedActivityForResult().intent.getComponent() == null) {
                shadowOf(rent).getNextStartedActivityForResult();
            }
            return shadowOf(rent).peekNextStartedActivityForResult() != null;
        });
        Intent pay = shadowOf(rent).getNextStartedActivityForResult().intent;

        // Cancelled with null data, as when the resident backs out of the cashier.
        shadowOf(rent).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // The rent screen neither finishes nor drops its pay list.
        assertTrue(!rent.isFinishing() && rent.findViewById(R.id.lv_rentpark_fragment) != null);
    }
}
