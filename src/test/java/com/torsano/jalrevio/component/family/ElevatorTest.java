/*
 * Robolectric tests of the lift screens: the control screen that calls a lift to a granted floor,
 * its default-floor settings page, and the apply screen with its building and floor wheel picker.
 * Rights come from the backend stub and are cached by ElevatorReceiver. cachedFloor reads that
 * cache for the first lift right, so the assertions check what the app stored and not only what it
 * drew. In these tests a curState of 1 marks the floor being called and 0 marks a free floor. Taps
 * go through FamilyRun.click, which spaces them a second apart.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPickerFloor;
import com.torsano.jalrevio.common.widgets.wheelview.WheelView;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorApplyActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorControlActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorSetDefaultActivity;
import com.torsano.jalrevio.models.FloorPerResponse;
import com.torsano.jalrevio.receivers.ElevatorReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ElevatorTest extends AppTest {

    @Test
    public void liftScreenNeedsLoginAndTheLiftFunction() {
        // A guest is sent to log in, and the control screen finishes at once.
        Activity guest = Robolectric.buildActivity(ElevatorControlActivity.class, new Intent()).create().get();
        assertEquals(LogonActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        FamilyRun.owner("13800000708");
        Activity owner = Robolectric.buildActivity(ElevatorControlActivity.class, new Intent()).create().get();
        // A signed-in owner without the lift function gets the not-open toast and the screen
        // finishes; the toast arrives asynchronously, hence the wait.
        AppRun.until(() -> owner.getString(R.string.home_hint_no_open).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(owner.isFinishing());
    }

    /**
     * Only the first lift right's floors are scanned, and null comes back when the number is
     * absent.
     */
    private static FloorPerResponse.ElevatorFloorInfo cachedFloor(Activity a, int no) {
        for (FloorPerResponse.ElevatorFloorInfo f
                : ElevatorReceiver.getFloorResponse(a).getLiftRight().get(0).getLiftFloor()) {
            // Floors are matched by their number, not by their position in the list.
            if (f.getFloorNo() == no) return f;
        }
        return null;
    }

    /** An owner with the lift function, granted floors 1 and 6 of building B01's lift, bluetooth on and allowed. */
    private static void liftOwner(String phone) {
        // The function is added before FamilyRun.owner signs in, so the functions synced at
        // sign-in include it.
        BackendServer.addFunction(AppRun.UNIT_ID, "1032", "梯控", "1000", 1, 30);
        FamilyRun.owner(phone);
        BackendServer.addLift(AppRun.UNIT_ID, "B01", 12);
        // Grants floors 1 and 6; floorsOfAnEndedLiftRightCannotBeUsed passes a time in the past in
        // the place of this 0 to make its right ended.
        BackendServer.grantLift(phone, AppRun.UNIT_ID, "B01", 0, 1, 6);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getLiftAppPermission());
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void ownerCallsTheLiftToAGrantedFloorAndTheEngineResultFreesIt() {
        liftOwner("13800000751");

        ElevatorControlActivity a = AppRun.launch(ElevatorControlActivity.class, new Intent());
        // The floor buttons appear only after the rights load, and each is labelled through
        // family_elevator_floor_format, here with "6F".
        FamilyRun.until(() -> FamilyRun.find(a.getWindow().getDecorView(), a.getString(R.string.family_elevator_floor_format, "6F")) != null);
        FamilyRun.click(FamilyRun.find(a.getWindow().getDecorView(), a.getString(R.string.family_elevator_floor_format, "6F")));
        assertEquals(1, cachedFloor(a, 6).getCurState());

        // the access engine gives up on the lift: the chosen floor is free again, in the cache too
        a.sendBroadcast(new Intent("com.dycommunity.accesscontrol.action.OPEN_ELEVATOR_RESULT")
                .setPackage(a.getPackageName())
                .putExtra("extra_result", AccessControlManager.NoticeType.OPERATE_OVERTIME));
        // The broadcast is handled on the looper, so the wait lets the clock run until floor 6
        // reads free.
        FamilyRun.until(() -> cachedFloor(a, 6).getCurState() == 0);
        // After the in-memory copy is dropped, floor 6 must still read free, so the change reached
        // more than the memory cache.
        ElevatorReceiver.clearMemoryCache();
        assertEquals(0, cachedFloor(a, 6).getCurState());
        // Status is separate from curState: the floor keeps status 1 while it is no longer called,
        // against -1 for the floor of an ended right.
        assertEquals(1, cachedFloor(a, 6).getStatus());
    }

    @Test
    public void theCalledFloorStaysChosenAfterADefaultFloorIsSet() {
        liftOwner("13800000754");

        // A controller is kept so that the control screen can be paused and stopped while settings
        // are open, then restarted, as a real return to it would do.
        ActivityController<ElevatorControlActivity> control = Robolectric.buildActivity(ElevatorControlActivity.class, new Intent()).setup();
        ElevatorControlActivity a = control.get();
        String first = a.getString(R.string.family_elevator_floor_format, "1F");
        String sixth = a.getString(R.string.family_elevator_floor_format, "6F");
        FamilyRun.until(() -> FamilyRun.find(a.getWindow().getDecorView(), sixth) != null);
        FamilyRun.click(FamilyRun.find(a.getWindow().getDecorView(), sixth));
        assertEquals(1, cachedFloor(a, 6).getCurState());

        // the settings page sets 1F as the default floor; 1F moves to the usual floors, at the top
        FamilyRun.click(a.findViewById(R.id.ll_set_default));
        ElevatorSetDefaultActivity set = FamilyRun.next(a, ElevatorSetDefaultActivity.class);
        // The control screen is stopped before the default is chosen, so its restart path has to
        // bring back the called floor.
        control.pause().stop();
        FamilyRun.until(() -> FamilyRun.find(set.getWindow().getDecorView(), first) != null);
        FamilyRun.click(FamilyRun.find(set.getWindow().getDecorView(), first));
        FamilyRun.click(FamilyRun.find(set.getWindow().getDecorView(), set.getString(R.string.auth_btn_sure)));
        FamilyRun.until(set::isFinishing);
        // restart and resume run the control screen's return path before floor 6 is checked.
        control.restart().resume();

        // 6F is still the floor called: calling 1F frees it
        // (tapped again while the screen drops taps closer than 2.5 s to the last call)
        FamilyRun.until(() -> {
            FamilyRun.click(FamilyRun.find(a.getWindow().getDecorView(), first));
            return cachedFloor(a, 1).getCurState() == 1;
        });
        // Calling 1F frees 6F, so only one floor is called at a time.
        assertEquals(0, cachedFloor(a, 6).getCurState());
        // 1F keeps the default flag that was set on the settings page.
        assertTrue(cachedFloor(a, 1).isDefaultFloor());
    }

    @Test
    public void floorsOfAnEndedLiftRightCannotBeUsed() {
        BackendServer.addFunction(AppRun.UNIT_ID, "1032", "梯控", "1000", 1, 30);
        FamilyRun.owner("13800000752");
        BackendServer.addLift(AppRun.UNIT_ID, "B01", 12);
        // The time one second in the past is passed where liftOwner passes 0, and floor 3 of this
        // right then reads status -1.
        BackendServer.grantLift("13800000752", AppRun.UNIT_ID, "B01", System.currentTimeMillis() - 1000, 3);
        ElevatorControlActivity a = AppRun.launch(ElevatorControlActivity.class, new Intent());
        FamilyRun.until(() -> FamilyRun.find(a.getWindow().getDecorView(), a.getString(R.string.family_elevator_floor_format, "3F")) != null);
        // The floor button is still drawn even though the floor has status -1.
        assertEquals(-1, cachedFloor(a, 3).getStatus());
    }

    /** On the apply screen: picks the first building and floor in the wheel dialog, then applies. */
    private static void applyFirstFloor(ElevatorApplyActivity a) {
        // The reference outlives each poll, so a picker found in one round is kept for the next.
        AtomicReference<DialogFragment> picker = new AtomicReference<>();
        // (tapped again until the building list has arrived: before that the screen says there is no lift)
        FamilyRun.until(() -> {
            java.util.List<Fragment> shown = a.getSupportFragmentManager().getFragments();
            // A null fragment list is treated as empty.
            for (Fragment f : shown == null ? new java.util.ArrayList<Fragment>() : shown) {
                if (f instanceof WheelPickerFloor) picker.set((DialogFragment) f);
            }
            // The row is tapped only while no picker exists, so a second dialog is never opened.
            if (picker.get() == null) FamilyRun.click(a.findViewById(R.id.rl_elevator_apply));
            // The dialog exists only some time after the fragment is added, so both are required
            // before confirming.
            return picker.get() != null && picker.get().getDialog() != null;
        });
        FamilyRun.click(picker.get().getDialog().findViewById(R.id.tv_wheel_submit));
        // Confirming the wheel fills in the chosen building and floor, and the apply button then
        // sends them.
        FamilyRun.click(a.findViewById(R.id.bt_elevator_apply));
    }

    @Test
    public void ownerAppliesForAFloorOnce() {
        String xid = FamilyRun.owner("13800000753").getXid();
        BackendServer.addLift(AppRun.UNIT_ID, "B01", 12);
        ElevatorApplyActivity a =
                AppRun.launch(ElevatorApplyActivity.class, new Intent());
        applyFirstFloor(a);
        FamilyRun.until(() -> a.getString(R.string.family_floor_apply_success).equals(ShadowToast.getTextOfLatestToast()));
        // The backend now holds a right whose first floor is 1, the wheel's first entry.
        assertEquals(1, AppRun.backendCall("lift/getUserLiftRight?xid=" + xid + "&unitId=" + AppRun.UNIT_ID).getAsJsonObject("data")
                .getAsJsonArray("liftRight").get(0).getAsJsonObject().getAsJsonArray("liftFloor").get(0).getAsJsonObject().get("floorNo").getAsInt());

        ElevatorApplyActivity again =
                AppRun.launch(ElevatorApplyActivity.class, new Intent());
        // Applying for the same first floor again gives the duplicate toast instead of a second
        // right.
        applyFirstFloor(again);
        FamilyRun.until(() -> again.getString(R.string.family_floor_apply_double).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A floor chosen in a tall building, then a building with fewer floors: the picker lands on that building's top floor. */
    @Test
    public void switchingToALowerBuildingKeepsTheFloorWithinIt() {
        FamilyRun.owner("13800000755");
        BackendServer.addLift(AppRun.UNIT_ID, "B01", 12);
        BackendServer.addLift(AppRun.UNIT_ID, "B02", 3);
        ElevatorApplyActivity a = AppRun.launch(ElevatorApplyActivity.class, new Intent());
        AtomicReference<DialogFragment> picker = new AtomicReference<>();
        FamilyRun.until(() -> {
            java.util.List<Fragment> shown = a.getSupportFragmentManager().getFragments();
            for (Fragment f : shown == null ? new java.util.ArrayList<Fragment>() : shown) {
                if (f instanceof WheelPickerFloor) picker.set((DialogFragment) f);
            }
            if (picker.get() == null) FamilyRun.click(a.findViewById(R.id.rl_elevator_apply));
            return picker.get() != null && picker.get().getDialog() != null;
        });
        // Floor index 10 lies beyond B02's three floors; moving the building wheel to index 1
        // afterwards leaves the floor at that building's top, which the label shows as 3F.
        android.app.Dialog d = picker.get().getDialog();
        ((WheelView) d.findViewById(R.id.wv_item2)).setCurrentItem(10);
        ((WheelView) d.findViewById(R.id.wv_item1)).setCurrentItem(1);
        FamilyRun.click(d.findViewById(R.id.tv_wheel_submit));
        assertEquals("2号楼3F" + a.getString(R.string.family_name_floor),
                ((android.widget.TextView) a.findViewById(R.id.tv_elevator_apply)).getText().toString());
    }

    /** The screen turned while the building and floor picker is open: it comes back without the picker. */
    @Test
    public void turningTheScreenWithThePickerOpenClosesIt() {
        FamilyRun.owner("13800000756");
        BackendServer.addLift(AppRun.UNIT_ID, "B01", 12);
        // The controller is kept so that the screen can be turned while the dialog is showing.
        ActivityController<ElevatorApplyActivity> c = Robolectric.buildActivity(ElevatorApplyActivity.class, new Intent()).setup();
        FamilyRun.until(() -> {
            if (pickerOf(c.get()) == null) FamilyRun.click(c.get().findViewById(R.id.rl_elevator_apply));
            return pickerOf(c.get()) != null && pickerOf(c.get()).getDialog() != null;
        });
        // The check reads c.get() again, so it looks at the activity as it stands after the turn.
        AppRun.turn(c, "+land");
        assertEquals(null, pickerOf(c.get()));
    }

    /**
     * Returns the first WheelPickerFloor in the fragment manager, whether or not it is added, or
     * null.
     */
    private static DialogFragment pickerOf(ElevatorApplyActivity a) {
        java.util.List<Fragment> shown = a.getSupportFragmentManager().getFragments();
        for (Fragment f : shown == null ? new java.util.ArrayList<Fragment>() : shown) {
            if (f instanceof WheelPickerFloor) return (DialogFragment) f;
        }
        return null;
    }
}
