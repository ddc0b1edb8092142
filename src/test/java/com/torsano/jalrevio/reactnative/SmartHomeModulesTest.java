/*
 * Exercises the Java modules that the smart-home JS pages call. One test sends a JPush
 * notification broadcast and checks three things: the extras reach the alarm page over a local
 * broadcast, the alarm sound and vibration start, and SmartHomeManager.stopAlarmRing ends both.
 * The other drives CameraXMManager.request with edit and list requests to show how the kept camera
 * list matches entries by id and device type. Both modules are built on a bridge context from
 * NetworkManagerTest and answer through its Reply, whose args hold the JS callback values.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.soloader.SoLoader;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.SmartHomeManager;
import com.torsano.jalrevio.receivers.MessageReceiver;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Java side of the smart-home JS modules: the alarm ring they stop, the camera list they keep. */
public class SmartHomeModulesTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void securityAlarmPushRingsUntilTheAlarmPageStopsIt() {
        AppRun.signIn("13800000115", "secret1");
        // Every data source gets a 60000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare and play whatever sound the receiver loads.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<String> toAlarmPage = new ArrayList<>();
        // Registered before the push is sent, so the relayed extras are captured; each delivery
        // appends one entry.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toAlarmPage.add(intent.getStringExtra("msgExtra"));
            }
        }, new IntentFilter("com.home.security.notify"));

        String extras = "{\"typeC\":\"4503\",\"title\":\"Smoke\"}";
        // Notification id 9 and the extras JSON go in as JPush puts them on a
        // received-notification broadcast.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 9).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Runs the queued broadcast delivery and any work it posts to the main thread before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One push must give exactly one relay, carrying the extras string unchanged.
        assertEquals(1, toAlarmPage.size());
        assertEquals(extras, toAlarmPage.get(0));
        assertTrue(MessageReceiver.alarmPlayer.isPlaying());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // Lets the React Native bridge classes load without their native library.
        SoLoader.setInTestMode();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new SmartHomeManager(NetworkManagerTest.bridgeContext(page)).stopAlarmRing();
        // Stopping the ring both clears the static player and stops the vibrator.
        assertNull(MessageReceiver.alarmPlayer);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    /**
     * Sends one request whose device JSON is the camera to edit; the reply is ignored, since the
     * effect is read back with list.
     */
    private static void edit(CameraXMManager cameras, int requestId, String device) {
        cameras.request(JsMap.of("requestId", String.valueOf(requestId), "callBackKey", "k",
                "parameters", JsMap.of("device", device)), new NetworkManagerTest.Reply());
    }

    /**
     * Request id 2 asks for the kept list, whose JSON array comes back as a string in args[1].
     */
    private static JSONArray list(CameraXMManager cameras) throws Exception {
        NetworkManagerTest.Reply reply = new NetworkManagerTest.Reply();
        cameras.request(JsMap.of("requestId", "2", "callBackKey", "k", "parameters", JsMap.of()), reply);
        return new JSONArray((String) reply.args[1]);
    }

    @Test
    public void cameraListKeptForJsMatchesDevicesByIdAndType() throws Exception {
        SoLoader.setInTestMode();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CameraXMManager cameras = new CameraXMManager(NetworkManagerTest.bridgeContext(page));
        edit(cameras, 710, "{\"id\":7,\"deviceType\":\"ipc\",\"deviceName\":\"Hall\"}");
        edit(cameras, 710, "{\"id\":7,\"deviceType\":\"IPC\",\"deviceName\":\"Front hall\"}");  // same camera: renamed
        edit(cameras, 710, "{\"id\":7,\"deviceType\":\"doorbell\",\"deviceName\":\"Door\"}");   // other type: added
        edit(cameras, 711, "{\"id\":8,\"deviceType\":\"ipc\",\"deviceName\":\"Garden\"}");      // unknown: not added
        JSONArray shown = list(cameras);
        // Id 7 as "ipc" then "IPC" is one entry, so the type match ignores case; id 7 "doorbell"
        // is a second entry; id 8 under request 711 adds nothing. That leaves 2.
        assertEquals(2, shown.length());
        // The rename keeps the camera in first place, ahead of the doorbell added after it.
        assertEquals("Front hall", shown.getJSONObject(0).getString("deviceName"));

        // Request 712 with id 7 and type "Ipc" takes out only the camera of that type, again
        // ignoring case, and leaves the doorbell.
        edit(cameras, 712, "{\"id\":7,\"deviceType\":\"Ipc\"}");
        shown = list(cameras);
        assertEquals(1, shown.length());
        assertEquals("doorbell", shown.getJSONObject(0).getString("deviceType"));
    }
}
