/*
 * Robolectric tests of the popup shown when the user is near a door. The intent's flag is 1 when
 * the user arrives and 2 when the user leaves, and unitID and deviceId name the door. The first
 * test fetches the day's code from the backend, checks that the code is kept for the next popup,
 * opens the door through a started service and follows the code to the visitor pass screen. The
 * second test checks that a leave intent closes a showing popup and clears its static isShowing
 * flag.
 */
package com.torsano.jalrevio.component.family;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.DoorNotifyActivity;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoorNotifyTest extends AppTest {

    /** The door of building 1 the engine reports the user near (its door code). */
    static final int DOOR = 7;

    /**
     * Every popup in these tests is built from this intent, so only the flag changes between
     * arriving and leaving.
     */
    private static Intent near(int flag) {
        return new Intent().putExtra("flag", flag).putExtra("unitID", AppRun.UNIT_ID).putExtra("deviceId", DOOR);
    }

    @Test
    public void nearADoorTheVisitorCodeIsFetchedKeptAndTheDoorOpened() {
        BackendServer.addDoor(AppRun.UNIT_ID, DOOR, "1号楼门", "B01");
        String xid = FamilyRun.owner("13800000781").getXid();
        // The expected code is read straight from the backend's all-day endpoint, so the screen's
        // value is compared against the same source.
        String pwd = AppRun.backendCall("door/access/pwds/allday?xid=" + xid).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("pwd").getAsString();

        DoorNotifyActivity first = AppRun.launch(DoorNotifyActivity.class, near(1));
        // The code area stays hidden until the user asks for the code.
        assertEquals(View.GONE, first.findViewById(R.id.ll_door_code).getVisibility());
        FamilyRun.click(first.findViewById(R.id.btn_door_get_code));
        FamilyRun.until(() -> pwd.contentEquals(((TextView) first.findViewById(R.id.tv_door_code)).getText()));
        first.finish();

        // the code is kept for the day: the next popup shows it at once
        DoorNotifyActivity next = AppRun.launch(DoorNotifyActivity.class, near(1));
        assertEquals(pwd, ((TextView) next.findViewById(R.id.tv_door_code)).getText().toString());
        FamilyRun.click(next.findViewById(R.id.btn_door_open));
        // The open button hides once it is tapped, and the loop then drains started services until
        // one carries execute_type 1.
        assertEquals(View.GONE, next.findViewById(R.id.btn_door_open).getVisibility());
        Intent service;
        do {
            service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service.getIntExtra("execute_type", -1) != 1);

        FamilyRun.click(next.findViewById(R.id.tv_door_code));
        assertEquals(VisitorPassActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        // Tapping the shown code hands off to the visitor pass screen and finishes the popup.
        assertTrue(next.isFinishing());
    }

    @Test
    public void leavingTheDoorClosesThePopup() {
        FamilyRun.owner("13800000782");
        org.robolectric.android.controller.ActivityController<DoorNotifyActivity> popup =
                org.robolectric.Robolectric.buildActivity(DoorNotifyActivity.class, near(1)).setup();
        assertTrue(DoorNotifyActivity.isShowing);
        // newIntent delivers the leave flag to the popup that is already running instead of
        // starting a new one.
        popup.newIntent(near(2));
        assertTrue(popup.get().isFinishing());
        assertFalse(DoorNotifyActivity.isShowing);
    }
}
