/*
 * Checks that the screen-on door setting turns on with one tap but needs a confirmation dialog to
 * turn off. A negative answer keeps it on, and a positive answer turns it off.
 */
package com.torsano.jalrevio.component.lockscreen;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

public class LightDoorTest extends AppTest {

    @Test
    public void theLightScreenDoorTurnsOnAtOnceAndOffOnlyAfterConfirming() {
        AppRun.signIn("13800000111", "secret1");
        // The test starts from the off state, so the first tap takes the turn-on path.
        Steps.store().setScreenOpenDoor(false);
        LightDoorActivity door = AppRun.launch(LightDoorActivity.class, new Intent());
        Steps.tap(door, R.id.right_close);
        assertTrue(Steps.store().isScreenOpenDoor());

        Steps.tap(door, R.id.right_close);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining keeps the door on. The next tap brings up a fresh dialog, which is read again
        // through getLatestDialog.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.until(() -> !confirm.isShowing());
        assertTrue(Steps.store().isScreenOpenDoor());
        Steps.tap(door, R.id.right_close);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored flag is polled until it clears.
        AppRun.until(() -> !Steps.store().isScreenOpenDoor());
    }
}
