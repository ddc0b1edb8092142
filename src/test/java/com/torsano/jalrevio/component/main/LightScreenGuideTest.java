/*
 * Walks the guide dialog that the settings screen shows when the screen-on door is turned on. The
 * door stays off while the guide is closed without overlay permission, and turns on once drawing
 * over other apps is allowed. Along the way, the test checks the guide's texts, the
 * notification-access link and the auto-start prompt, and that tapping auto-start is stored.
 */
package com.torsano.jalrevio.component.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.main.fragment.LightScreenSettingDialog;
import com.torsano.jalrevio.component.me.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LightScreenGuideTest extends AppTest {

    /** Turns the screen-on door on in the settings and answers the guide it shows. */
    static View guide(SettingsActivity settings) {
        // Tapping the switch shows the dialog fragment. The looper is idled so the fragment is
        // attached before it is looked up.
        Steps.tap(settings, R.id.ib_light_screen);
        shadowOf(Looper.getMainLooper()).idle();
        LightScreenSettingDialog dialog = (LightScreenSettingDialog) settings.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    static void tap(View box, int id) {
        // The helper idles, then advances the system clock two seconds before each click, which
        // spaces the click from the one before. The idle afterwards lets the click's work run
        // before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        box.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScreenDoorStaysOffUntilAutoStartAndOverlayAreAllowed() {
        AppRun.signIn("13800000121", "secret1");
        Steps.store().setScreenOpenDoor(false);
        SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent());
        View box = guide(settings);
        for (int word : new int[]{R.string.light_screen_next_time, R.string.light_screen_open_permission, R.string.scanner_btn_known,
                R.string.light_screen_set_auto_start, R.string.light_screen_open_notify_permit, R.string.light_screen_permission_off}) {
            assertTrue(Home.find(box, settings.getString(word)) != null);
        }
        // With the door off, the notification row is shown and the auto-start row is gone.
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_open_notification).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.ll_auto_start_setting).getVisibility());
        tap(box, R.id.ll_open_notify_permit);
        // The notify-permit link opens the system notification-listener settings through its
        // action string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
        tap(box, R.id.iv_dialog_close);
        assertFalse(Steps.store().isScreenOpenDoor());

        box = guide(settings);
        tap(box, R.id.ll_set_auto_start);
        // no vendor's auto-start screen on this device: the guide says where to find it
        assertTrue(Home.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提示") != null);
        assertTrue(Steps.store().isAutoStart());
        tap(box, R.id.iv_dialog_close);
        // Auto-start alone does not turn the door on, so closing the guide still leaves it off.
        assertFalse(Steps.store().isScreenOpenDoor());

        // Once overlays are allowed, simply closing a fresh guide turns the door on.
        ShadowSettings.setCanDrawOverlays(true);
        tap(guide(settings), R.id.iv_dialog_close);
        assertTrue(Steps.store().isScreenOpenDoor());
    }
}
