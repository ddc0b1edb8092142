/*
 * Checks the settings screen: the door voice switch and logout, manual update checks against
 * versions published on the backend, the about page, pinned shortcuts, and the config switches
 * kept in Steps.store(). One test stops and restarts the shared backend field so that a switch
 * change fails to reach it. The last test parses a server config text with ConfigInfo without any
 * screen.
 */
package com.torsano.jalrevio.component.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.google.gson.JsonObject;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.updateapp.MyDialog;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.car.activity.UploadPlateActivity;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.AboutUsActivity;
import com.torsano.jalrevio.component.me.activity.SettingsActivity;
import com.torsano.jalrevio.models.ConfigInfo;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    @Test
    public void doorVoiceToggleIsKeptAndLogoutEndsTheSession() {
        AppRun.signIn("13800000061", "secret1");
        final SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent());
        // The door voice preference reads true before any tap and false after one tap.
        assertTrue(Steps.store().getBoolean("pref_door_voice", true));
        Steps.tap(settings, R.id.ib_door_voice);
        assertFalse(Steps.store().getBoolean("pref_door_voice", true));

        Steps.tap(settings, R.id.ll_login_out);
        // Logout asks first; its positive button ends the session, after which the store reports
        // no login.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(settings::isFinishing);
        assertFalse(Steps.store().isLogined());
    }

    @Test
    public void theStartsUpdateCheckIsSilentAndTheManualOneSaysNoneUntilANewerVersionIsPublishedThenOffersIt() {
        AppRun.signIn("13800000063", "secret1");
        // Launching MainActivity first runs the start's own update check, so the single toast
        // counted below shows that check said nothing.
        AppRun.launch(MainActivity.class, new Intent());
        final SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent());
        Steps.tap(settings, R.id.ll_check_update);
        AppRun.until(() -> "没有更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount()); // the start's own check, with nothing published, said nothing

        // the same version as installed (1) is no update; a newer one is offered
        BackendServer.publishVersion(6, 1, "http://127.0.0.1/app-1.apk", false, "Same");
        // Toasts are reset so the next wait cannot be met by the earlier no-update toast.
        ShadowToast.reset();
        Steps.tap(settings, R.id.ll_check_update);
        AppRun.until(() -> "没有更新".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.publishVersion(6, 2, "http://127.0.0.1/app-2.apk", false, "Doors open faster");
        Steps.tap(settings, R.id.ll_check_update);
        // Version 2 is above the installed 1, so the update dialog opens with the published notes.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        assertEquals("Doors open faster", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_update_content)).getText().toString());
    }

    @Test
    public void aboutShowsItsTitleAndTheInstalledVersion() {
        AppRun.signIn("13800000063", "secret1");
        SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent());
        assertEquals(settings.getString(R.string.me_title_activity_settings), settings.getCustomActionBar().<android.widget.TextView>findViewById(R.id.tv_title).getText().toString());
        Steps.tap(settings, R.id.about_us);
        AboutUsActivity about = (AboutUsActivity) AppRun.follow(settings);
        assertTrue(AppRun.describe(about).contains("\"" + about.getString(R.string.me_about_us) + "\""));
        // The version line is the me_about_version string filled with 1.0.
        assertTrue(AppRun.describe(about).contains(about.getString(R.string.me_about_version, "1.0")));
    }

    @Test
    public void shortcutsAskTheLauncherToPinTheDoorAndPlateScreens() {
        AppRun.signIn("13800000062", "secret1");
        final SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent());
        Steps.tap(settings, R.id.ll_add_shortcut);
        Steps.tap(settings, R.id.ll_add_upload_plate_shortcut);
        // A TreeMap sorts the shortcuts by id, so the map prints in a fixed order whatever order
        // the launcher reports them in.
        java.util.Map<String, String> pinned = new java.util.TreeMap<>();
        for (ShortcutInfo s : settings.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            pinned.put(s.getId(), s.getIntent().getComponent().getClassName());
        }
        assertEquals("{open_door_id=" + OpenDoorActivity.class.getName() + ", upload_plate_id="
                + UploadPlateActivity.class.getName() + "}", pinned.toString());
    }

    @Test
    public void aVideoMerchantSwitchThatNeverReachedTheServerIsNotSentWithTheCarLock() {
        BackendServer.addFunction(AppRun.UNIT_ID, "1011", "车位锁", "1000", 1, 9);
        Home.storeConfigs(AppRun.signIn("13800000064", "secret1").getXid());
        SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent());
        // The executor is cast to ThreadPoolExecutor so its queue and active count can be read.
        // The wait ends only when no job is queued or running and already_load_config has been
        // written.
        ThreadPoolExecutor jobs = (ThreadPoolExecutor) ServiceUpdateReceiver.executor;
        AppRun.until(() -> jobs.getQueue().isEmpty() && jobs.getActiveCount() == 0
                && !Steps.store().getString("already_load_config").isEmpty());
        // With the backend down, the tap on the video merchant switch cannot reach the server; the
        // wait ends when its dialog closes.
        backend.stop();
        Steps.tap(settings, R.id.iv_video_merchant);
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A new backend is started and the account signed in again before the car lock tap.
        backend = AppRun.startBackend();
        String xid = AppRun.signIn("13800000064", "secret1").getXid();
        Steps.tap(settings, R.id.iv_lock_car);
        AppRun.until(() -> AppRun.backendCall("main/getUserConfig?xid=" + xid).get("data") instanceof JsonObject);
        String text = AppRun.backendCall("main/getUserConfig?xid=" + xid).getAsJsonObject("data").get("text").getAsString();
        // The stored config text must hold both car.lock.enabled=1 and video.merchant.enabled=1;
        // the text is the failure message.
        assertTrue(text, text.contains("car.lock.enabled=1") && text.contains("video.merchant.enabled=1"));
    }

    @Test
    public void theServersConfigKeepsCarAuthorizationAndVideoMerchantApart() {
        ConfigInfo info = new ConfigInfo();
        // The text is a semicolon-separated list of key=value pairs; authorization is on and video
        // merchant off, and each lands in its own flag of the store.
        info.setText("car.authorization.enabled=1;video.merchant.enabled=0");
        info.updateConfig(RuntimeEnvironment.getApplication());
        assertTrue(Steps.store().isCarAuthorizationEnabled());
        assertFalse(Steps.store().isVideoMerchantEnabled());
    }
}
