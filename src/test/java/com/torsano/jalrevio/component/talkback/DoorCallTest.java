/*
 * Tests the talkback screens under Robolectric: a push built by the backend, or written by hand,
 * is sent as a broadcast, the screen the receiver starts is resolved and launched, and its clicks
 * are checked against what the backend records for the call. Several tests create LinphoneService
 * through a ServiceController so the call screens run beside it, and destroy it at the end. The
 * robot tests write static fields of InCallRobotActivity and read its static snapshot thread, so
 * that state outlives a single test. The last test turns autoShotEnabled back off before its
 * asserts.
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Application;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleno.call.receiver.CallMessageReceiver;
import com.talleno.talkback.LinphoneService;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DoorCallTest extends AppTest {

    /** A door station's call pushed to the app (delivered as the push stand-in's broadcast) opens the call screen, which shows the calling door, tells the backend, opens the door while ringing and hangs up. */
    @Test
    public void doorCallIsTakenDoorOpenedAndHungUp() {
        signIn("13800000012", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the whole list of permissions that OEHelper gives for talkback, so the screens
        // below have every one they check.
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        // The intercom server has to be set for the unit before the call, because the call screen
        // reads it to reach the SIP side.
        BackendServer.setIntercomServer(UNIT_ID, "10.0.0.5", "5060", "TCP", 600);
        BackendServer.addDoor(UNIT_ID, 5, "North gate", "0101");
        String push = BackendServer.doorCall(UNIT_ID, "01", "13800000012");
        // The callId from the push keys the backend's record of this call, which the waits below
        // poll.
        String callId = new com.google.gson.JsonParser().parse(push).getAsJsonObject().get("callId").getAsString();
        // The explicit package makes the manifest lookup resolve only receivers of this app, and
        // the assert checks that CallMessageReceiver takes the action.
        Intent message = new Intent("com.torsano.jalrevio.push.third.CALL").setPackage(app.getPackageName()).putExtra("content", push);
        assertEquals(CallMessageReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(message, 0).get(0).activityInfo.name);
        app.sendBroadcast(message);
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // after it still returns it.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), call.getComponent().getClassName());

        // The receiver only starts the intent; launch creates the OutCallActivity from that same
        // intent so its extras reach the screen.
        OutCallActivity a = launch(OutCallActivity.class, call);
        // Opening the screen reports the call to the backend as "received", and the door's name
        // arrives after that.
        until(() -> "received".equals(BackendServer.callState(callId)));
        until(() -> describe(a).contains("North gate"));
        // The last started service whose action is the talkback one is kept, which is the SIP
        // service this screen started.
        Intent sip = null;
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if ("com.talleno.talkback.action.TALKBACKSERVICE".equals(started.getAction())) sip = started;
        }
        assertEquals(LinphoneService.class.getName(), app.getPackageManager().resolveService(sip, 0).serviceInfo.name);
        // Creates the service resolved from that intent so the door and hang-up clicks run while
        // it exists; it is destroyed at the end.
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class, sip).create();
        // Opening the door while the call rings adds "+door" to the backend state and leaves the
        // call up.
        a.findViewById(R.id.opendoor_layout).performClick();
        until(() -> "received+door".equals(BackendServer.callState(callId)));
        // Hang-up finishes the screen at once, while the backend's "ended+door" state arrives
        // later and is waited for.
        a.findViewById(R.id.iv_hang_up).performClick();
        assertTrue(a.isFinishing());
        until(() -> "ended+door".equals(BackendServer.callState(callId)));
        service.destroy();
    }

    /** A door call screen the system destroys (without finishing it) before the door's names arrive shows no service error. */
    @Test
    public void doorCallScreenDestroyedBeforeTheNamesArriveShowsNoError() {
        signIn("13800000022", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        BackendServer.addDoor(UNIT_ID, 5, "North gate", "0101");
        JsonObject push = new JsonParser().parse(BackendServer.doorCall(UNIT_ID, "01", "13800000022")).getAsJsonObject();
        // Only create runs, with the callId and SIP account from the push, so the screen never
        // reaches resume before it goes.
        ActivityController<OutCallActivity> c = Robolectric.buildActivity(OutCallActivity.class, new Intent(app, OutCallActivity.class)
                .putExtra("callId", push.get("callId").getAsString()).putExtra("callAccount", push.get("sipAccount").getAsString())).create();
        // destroy without finish stands for the system ending the screen while its name request is
        // still pending.
        c.destroy();
        // Waits three seconds of real time, so a late answer to that request has had time to show
        // a toast.
        long end = System.currentTimeMillis() + 3000;
        until(() -> System.currentTimeMillis() > end);
        assertNotEquals(c.get().getString(R.string.msg_service_error), ShadowToast.getTextOfLatestToast());
    }

    /** A visitor's ask pushed to the app opens the popup; opening answers the backend; a popup answering an ask already answered closes. */
    @Test
    public void visitorAskIsOpenedOnce() {
        signIn("13800000014", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // Type 4532 marks a visitor ask; DoorRingTest.pushed wraps it the way the push channel
        // delivers it.
        String push = BackendServer.visitorAsk(UNIT_ID, "13800000014", "Gate 1");
        String callId = new JsonParser().parse(push).getAsJsonObject().get("callId").getAsString();
        app.sendBroadcast(DoorRingTest.pushed(4532, new JsonParser().parse(push).getAsJsonObject()));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorAskActivity.class.getName(), app.getPackageManager().resolveActivity(ask, 0).activityInfo.name);

        DoorAskActivity a = launch(DoorAskActivity.class, ask);
        assertTrue(describe(a).contains("Gate 1"));
        a.findViewById(R.id.tv_door_open).performClick();
        // The open click sends answer 1 to the backend, and the success toast shows after the
        // backend answers.
        until(() -> BackendServer.askAnswer(callId) == 1);
        until(() -> a.getString(R.string.visitor_open_suc).equals(ShadowToast.getTextOfLatestToast()));

        // A second screen from the same intent asks about the same callId, which the backend has
        // already answered.
        DoorAskActivity again = launch(DoorAskActivity.class, ask);
        again.findViewById(R.id.tv_door_open).performClick();
        // The backend refuses a second answer, so the screen closes and the stored answer stays 1.
        until(again::isFinishing);
        assertEquals(1, BackendServer.askAnswer(callId));
    }

    /** A merchant's video call pushed to the app rings with the merchant's name; answering puts the remote and the preview video in the call screen. */
    @Test
    public void merchantVideoCallIsAnsweredWithVideo() {
        signIn("13800000017", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        // A merchant call written by hand: typeC 4045 is added by pushed, and the names come from
        // this JSON.
        JsonObject seller = new JsonParser().parse("{\"sourceName\":\"Corner Shop\",\"aco\":\"u17\","
                + "\"callId\":\"iq1\",\"videoId\":\"shop17\"}").getAsJsonObject();
        app.sendBroadcast(DoorRingTest.pushed(4045, seller));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(IQInCallActivity.class.getName(), app.getPackageManager().resolveActivity(ring, 0).activityInfo.name);

        IQInCallActivity a = launch(IQInCallActivity.class, ring);
        assertTrue(describe(a).contains("Corner Shop"));
        // Answering adds the video views to the call layout: a GLSurfaceView as the first child
        // and a SurfaceView as the last.
        a.findViewById(R.id.iq_tv_incall_call_hang_in).performClick();
        ViewGroup screen = (ViewGroup) a.findViewById(R.id.iq_rl_incall_layout);
        assertTrue(screen.getChildAt(0) instanceof GLSurfaceView);
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof SurfaceView);
        assertTrue(a.findViewById(R.id.iq_ll_incall_head_vedio).isShown());
    }

    /** A merchant's call rung with the camera allowed and the other call permissions refused still starts the SIP service. */
    @Test
    public void merchantCallWithOnlyTheCameraAllowedStartsTheSipService() {
        signIn("13800000020", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // Only the camera is granted, so the screen must ask for the rest and get refusals.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        JsonObject seller = new JsonParser().parse("{\"sourceName\":\"Corner Shop\",\"aco\":\"u20\","
                + "\"callId\":\"iq2\",\"videoId\":\"shop20\"}").getAsJsonObject();
        app.sendBroadcast(DoorRingTest.pushed(4045, seller));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        IQInCallActivity a = launch(IQInCallActivity.class, shadowOf(app).getNextStartedActivity());
        String[] asked = OEHelper.getTalkBackAppPermission();
        int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Builds the answers in the order asked: 0 (PERMISSION_GRANTED) for the camera and -1
            // (PERMISSION_DENIED) for every other one, e.g. [CAMERA, A, B] gives [0, -1, -1].
            answers[i] = "android.permission.CAMERA".equals(asked[i]) ? 0 : -1;
        }
        // Feeds the result straight to the RxPermissions fragment the screen added, since
        // Robolectric shows no permission dialog to answer.
        a.getFragmentManager().findFragmentByTag("RxPermissionsFragment").onRequestPermissionsResult(42, asked, answers);
        // The test passes once a service with the talkback action has been started despite the
        // refusals.
        until(() -> shadowOf(app).getAllStartedServices().stream()
                .anyMatch(s -> "com.talleno.talkback.action.TALKBACKSERVICE".equals(s.getAction())));
    }

    /** The door and robot in-call screens (no screen of the tree starts them; opened from their manifest entries) open beside the SIP service with their GL video surface. */
    @Test
    public void inCallScreensOpenWithTheirVideoSurface() {
        signIn("13800000018", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        // The service is created before the screens, which are opened by intent directly from
        // their manifest entries.
        ServiceController<LinphoneService> sip = Robolectric.buildService(LinphoneService.class).create();
        InCallActivity door = launch(InCallActivity.class, new Intent(app, InCallActivity.class));
        assertTrue(door.findViewById(R.id.videoSurface) instanceof GLSurfaceView);
        InCallRobotActivity robot = launch(InCallRobotActivity.class, new Intent(app, InCallRobotActivity.class));
        assertTrue(robot.findViewById(R.id.videoSurface) instanceof GLSurfaceView);
        sip.destroy();
    }

    /** The robot call screen's video surface that gets ready again while its snapshot thread still waits replaces that thread instead of crashing. */
    @Test
    public void robotVideoReadyAgainReplacesTheSnapshotThread() {
        signIn("13800000019", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        ServiceController<LinphoneService> sip = Robolectric.buildService(LinphoneService.class).create();
        InCallRobotActivity robot = launch(InCallRobotActivity.class, new Intent(app, InCallRobotActivity.class));
        SurfaceView video = (SurfaceView) robot.findViewById(R.id.videoSurface);
        // Calls surfaceChanged on every callback registered on the video's holder except the view
        // itself, as a surface of 8 by 8 pixels would.
        Runnable ready = () -> shadowOf(video).getFakeSurfaceHolder().getCallbacks().stream().filter(c -> c != video)
                .forEach(c -> c.surfaceChanged(video.getHolder(), 0, 8, 8));
        // With the flag cleared, each ready call leaves a snapshot thread waiting for the streams.
        InCallRobotActivity.autoShotFlagReady = false;
        ready.run();
        Thread first = InCallRobotActivity.autoShotThread;
        ready.run();
        // The second ready call replaces the static thread with a new one instead of reusing or
        // crashing on the first.
        assertNotSame(first, InCallRobotActivity.autoShotThread);
        sip.destroy();
    }

    /** The robot call screen closed while its auto-snapshot thread still waits for the streams ends that thread. */
    @Test
    public void robotScreenClosedBeforeTheStreamsRunEndsTheSnapshotThread() throws InterruptedException {
        signIn("13800000021", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        ServiceController<LinphoneService> sip = Robolectric.buildService(LinphoneService.class).create();
        ActivityController<InCallRobotActivity> c = Robolectric.buildActivity(InCallRobotActivity.class,
                new Intent(app, InCallRobotActivity.class)).setup();
        SurfaceView video = (SurfaceView) c.get().findViewById(R.id.videoSurface);
        // Both static flags are set so the ready call below starts a snapshot thread that waits
        // for the streams.
        InCallRobotActivity.autoShotFlagReady = true;
        InCallRobotActivity.autoShotEnabled = true;
        shadowOf(video).getFakeSurfaceHolder().getCallbacks().stream().filter(h -> h != video)
                .forEach(h -> h.surfaceChanged(video.getHolder(), 0, 8, 8));
        Thread snapshot = InCallRobotActivity.autoShotThread;
        // Closing runs pause, stop and destroy in order, the path a screen takes when the user
        // leaves it.
        c.pause().stop().destroy();
        // Joins for up to five seconds, so a thread that ignores the close fails the test instead
        // of hanging it.
        snapshot.join(5000);
        // Reset before the assert, so a failure still leaves the static flag off for the tests
        // that follow.
        InCallRobotActivity.autoShotEnabled = false;
        assertFalse(snapshot.isAlive());
        sip.destroy();
    }
}
