package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ElevatorTest extends AppTest {

    @Test
    public void liftScreenNeedsLoginAndTheLiftFunction() {
        Activity guest = Robolectric.buildActivity(ElevatorControlActivity.class, new Intent()).create().get();
        assertEquals(LogonActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        FamilyRun.owner("13800000708");
        Activity owner = Robolectric.buildActivity(ElevatorControlActivity.class, new Intent()).create().get();
        AppRun.until(() -> owner.getString(R.string.home_hint_no_open).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(owner.isFinishing());
    }
}
