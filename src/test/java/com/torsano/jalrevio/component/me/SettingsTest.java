package com.torsano.jalrevio.component.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    @Test
    public void doorVoiceToggleIsKeptAndLogoutEndsTheSession() {
        AppRun.signIn("13800000061", "secret1");
        final SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent());
        assertTrue(Steps.store().getBoolean("pref_door_voice", true));
        Steps.tap(settings, R.id.ib_door_voice);
        assertFalse(Steps.store().getBoolean("pref_door_voice", true));

        Steps.tap(settings, R.id.ll_login_out);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(settings::isFinishing);
        assertFalse(Steps.store().isLogined());
    }
}
