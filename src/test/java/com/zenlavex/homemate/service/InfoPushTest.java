/*
 * Checks that cmd 82 pushes written by CloudPeer over a MinaSocket session reach InfoPushService,
 * which must ack each message once and post a notification while the activity manager reports no
 * running processes. Each test opens the peer on loopback and connects the socket. It then waits
 * until the peer holds the app's output stream, starts the service and sends frames with
 * peer.send. It polls with AppRun.until until acks appear in the peer's received list and
 * notifications are posted. closePeer releases the session and closes the server, so the next test
 * can bind port 10001 again.
 */
package com.zenlavex.homemate.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.zenlavex.homemate.socket.MinaSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push of the hub cloud reaches the user through InfoPushService: acked once per message, shown as a notification. */
public class InfoPushTest extends AppTest {

    /**
     * The activity class named both as a push's message page and as its notification page.
     */
    private static final String MAIN = "com.torsano.jalrevio.component.main.activity.MainActivity";

    /**
     * Created by each test or by pushServiceInTheBackground; it stays null if a test fails before
     * that point, hence the null check in closePeer.
     */
    private HubServiceTest.CloudPeer peer;

    @After
    public void closePeer() throws IOException {
        // The app's session is released before the server closes, which ends the peer's read loop
        // on a closed connection.
        MinaSocket.releaseSocket();
        if (peer != null) peer.server.close();
    }

    /**
     * Counts the ack requests the app sent for one messageId, meaning cmd 42 with ackCmd 82; a
     * duplicate push that was acked again would make this 2.
     */
    private int acks(String messageId) {
        int n = 0;
        // The peer's thread appends to received while this loop runs, and iterating a
        // synchronizedList safely requires holding its lock.
        synchronized (peer.received) {
            for (JSONObject j : peer.received) {
                if (j.optInt("cmd") == 42 && j.optInt("ackCmd") == 82 && messageId.equals(j.optString("messageId"))) n++;
            }
        }
        return n;
    }

    /**
     * Every push has the fixed serial 7, so messages differ only by messageId; all of them share
     * the msgKey "hub-lock".
     */
    private static JSONObject push(String messageId, String text) throws Exception {
        // infoType 18: the hub locked itself after ten wrong dynamic passwords
        return new JSONObject().put("cmd", 82).put("serial", 7).put("messageId", messageId).put("infoType", 18)
                .put("text", text).put("msgKey", "hub-lock").put("notification", true)
                .put("msgActivityUrl", MAIN).put("notificationActivityUrl", MAIN);
    }

    @Test
    public void pushIsAckedOnceAndNotifiedInTheBackground() throws Exception {
        ShadowNotificationManager notifications = pushServiceInTheBackground();

        peer.send(push("m-1", "Hub locked"));
        // Polls until both the ack and the notification have appeared, because they arrive after
        // send returns.
        AppRun.until(() -> acks("m-1") == 1 && notifications.size() == 1);
        assertEquals("Hub locked", shadowOf(notifications.getAllNotifications().get(0)).getContentText());

        // the same message again is dropped; the next one is acked and replaces the shown one of its msgKey
        peer.send(push("m-1", "Hub locked"));
        peer.send(push("m-2", "Hub locked again"));
        // m-2 was sent after the duplicate m-1 on the same connection, so waiting for its ack also
        // places the m-1 check below after the duplicate.
        AppRun.until(() -> acks("m-2") == 1);
        assertEquals(1, acks("m-1"));
        assertEquals(1, notifications.size());
        // The count stays at one, and the notification posted under id 2 carries m-2's text.
        assertEquals("Hub locked again", shadowOf(notifications.getNotification(2)).getContentText());
    }

    private ShadowNotificationManager pushServiceInTheBackground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        peer = new HubServiceTest.CloudPeer();
        // the cloud session a login opens (its key exchange is not in the tree)
        assertEquals(0, MinaSocket.connectServer("127.0.0.1"));
        // send writes to peer.out, which stays null until the peer accepts the connection.
        AppRun.until(() -> peer.out != null);
        // as ViCenterService starts it after its start-up work
        Robolectric.buildService(InfoPushService.class, new Intent(app, InfoPushService.class)).create().startCommand(0, 1);
        // An empty process list puts the app in the background state this helper is named for.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushIsNotifiedByTheServiceTheSystemRestarted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        peer = new HubServiceTest.CloudPeer();
        assertEquals(0, MinaSocket.connectServer("127.0.0.1"));
        AppRun.until(() -> peer.out != null);
        // a sticky service the system killed comes back with no intent
        Robolectric.buildService(InfoPushService.class).create().get().onStartCommand(null, 0, 1);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        peer.send(push("m-5", "Hub locked"));
        AppRun.until(() -> acks("m-5") == 1 && notifications.size() == 1);
    }

    @Test
    public void pushOfAnotherFamilyIsNotifiedWithItsNotificationPage() throws Exception {
        ShadowNotificationManager notifications = pushServiceInTheBackground();
        JSONObject push = push("m-3", "Hub of the other home locked");
        // msgActivityUrl is removed and a different familyId is set, so only
        // notificationActivityUrl is left as a page for the notification.
        push.remove("msgActivityUrl");
        peer.send(push.put("familyId", "fam-other"));
        AppRun.until(() -> acks("m-3") == 1 && notifications.size() == 1);
        assertEquals("Hub of the other home locked", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void firstTimerPushSwitchOfADeviceIsStillNotified() throws Exception {
        ShadowNotificationManager notifications = pushServiceInTheBackground();
        // infoType 4: the timer push switch of a device, set in the cloud before any switch is stored here
        String text = "{\"deviceId\":\"lamp-1\",\"status\":1}";
        peer.send(push("m-4", text).put("infoType", 4));
        AppRun.until(() -> acks("m-4") == 1 && notifications.size() == 1);
        assertEquals(text, shadowOf(notifications.getAllNotifications().get(0)).getContentText());
    }
}
