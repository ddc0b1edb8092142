/*
 * Robolectric tests that drive the doorbell flow through its entry points.
 * GWellManager.jumpToDoorBellNative starts DoorbellControlActivity, and a dialog shown on opening
 * either ends the screen or lets it go on. Broadcasts carry the P2P reject and accept answers, and
 * P2PEventHandler's alarm call leads through CallingActivity. Each test opens the screen from the
 * intent that jumpToDoorBellNative started and clicks a button on the latest dialog before
 * checking views. Static state such as DoorbellControlActivity.isActive carries over between
 * tests, so the ring test sets it first.
 */
package com.belvilix;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;

import com.belvilix.activity.CallingActivity;
import com.belvilix.activity.DoorbellControlActivity;
import com.belvilix.handler.P2PEventHandler;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import example.com.smarthome.R;
import com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoorbellTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDoorbellScreenAsksBeforeUsingMobileDataThenShowsTheP2PAnswers() {
        // The device number must come out as the deviceId extra of the started intent.
        new GWellManager(new ReactApplicationContext(app)).jumpToDoorBellNative(JavaOnlyMap.of("deviceNo", "3001", "pwd", "123"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("3001", open.getStringExtra("deviceId"));
        // Pressing the negative button on the dialog must lead this first screen to finish.
        Activity refused = AppRun.launch(DoorbellControlActivity.class, open);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.until(refused::isFinishing);

        // A second launch from the same intent, this time accepting the dialog, so the screen
        // stays in use.
        Activity bell = AppRun.launch(DoorbellControlActivity.class, open);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A reject broadcast with reason_code 1 must show the ll_reload view.
        app.sendBroadcast(new Intent(DoorbellControlActivity.rejectAction).putExtra("reason_code", 1));
        AppRun.until(() -> bell.findViewById(R.id.ll_reload).getVisibility() == View.VISIBLE);
        // An accept broadcast then hides ll_reload again, and the screen is still open afterwards.
        app.sendBroadcast(new Intent(DoorbellControlActivity.acceptAction).putExtra("type", new int[]{1, 1}));
        AppRun.until(() -> bell.findViewById(R.id.ll_reload).getVisibility() == View.GONE);
        assertFalse(bell.isFinishing());
    }

    /** Full screen turns the doorbell screen to landscape in place (the call goes on): the landscape bar shows, the title and controls give way. */
    @Test
    public void fullScreenTurnsTheDoorbellToLandscapeInPlace() {
        // Built with a controller rather than AppRun.launch, so the test can turn it and check
        // that the same instance remains.
        new GWellManager(new ReactApplicationContext(app)).jumpToDoorBellNative(JavaOnlyMap.of("deviceNo", "3001", "pwd", "123"));
        org.robolectric.android.controller.ActivityController<DoorbellControlActivity> c =
                org.robolectric.Robolectric.buildActivity(DoorbellControlActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DoorbellControlActivity bell = c.get();
        bell.findViewById(R.id.iv_fullscreen).performClick();
        AppRun.turn(c, "+land");
        // bell == c.get() shows the turn to landscape did not replace the activity.
        assertTrue(bell == c.get() && !bell.isFinishing());
        // After the turn, the landscape bar is visible and the title bar is gone.
        assertEquals(View.VISIBLE, bell.findViewById(R.id.ll_horizontal_play).getVisibility());
        assertEquals(View.GONE, bell.findViewById(R.id.rl_title).getVisibility());
    }

    /** A pause without a stop (a permission dialog) leaves the doorbell screen open. */
    @Test
    public void theDoorbellScreenStaysOpenAcrossAPause() {
        new GWellManager(new ReactApplicationContext(app)).jumpToDoorBellNative(JavaOnlyMap.of("deviceNo", "3001", "pwd", "123"));
        org.robolectric.android.controller.ActivityController<DoorbellControlActivity> c =
                org.robolectric.Robolectric.buildActivity(DoorbellControlActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A pause followed by a resume, with no stop in between.
        c.pause().resume();
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void aRingOfTheDoorbellOpensTheCallingScreenForASignedInResidentAndAnswerShowsTheDoorbell() {
        DoorbellControlActivity.isActive = false; // no doorbell screen open (statics outlive the other test's screen)
        P2PEventHandler events = new P2PEventHandler(app);
        // This first alarm comes before any sign-in and must start nothing.
        events.vAllarmingWitghTime("3001", 13, 0, 0, 0, 0, "", "", "", "", 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        // After sign-in, the same alarm for 3001 must open CallingActivity.
        AppRun.signIn("13800000091", "secret1");
        events.vAllarmingWitghTime("3001", 13, 0, 0, 0, 0, "", "", "", "", 0);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), ring.getComponent().getClassName());
        // Gives every data source empty media info, so the shadow media player accepts whatever
        // CallingActivity plays.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        Activity calling = AppRun.launch(CallingActivity.class, ring);
        // Tapping answer must start DoorbellControlActivity for the same device and finish the
        // calling screen.
        calling.findViewById(R.id.ll_answer).performClick();
        Intent answer = shadowOf(calling).getNextStartedActivity();
        assertEquals(DoorbellControlActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("3001", answer.getStringExtra("deviceId"));
        assertTrue(calling.isFinishing());
    }
}
