/*
 * Tests push handling by broadcasting what the JPush SDK delivers for a custom message. Signed in,
 * a notice with typeC 820 is posted as notification 820, and tapping it opens the main screen. A
 * push to a signed-out app posts nothing. A switch-API message changes only the switch URL. push
 * builds the broadcast with typeC and title in its extras JSON and waits for the app to handle it.
 */
package com.torsano.jalrevio.core;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torsano.config.ServiceConfig;
import com.torsano.config.store.ServiceHosts;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;


import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the JPush SDK broadcasts to the app's manifest receiver for a custom message. */
    private void push(String typeC, String title, String message) {
        // The package is set so the broadcast reaches the app's own receiver; the extras JSON is
        // built by concatenation, so typeC and title must not contain quotes.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"typeC\":\"" + typeC + "\",\"title\":\"" + title + "\",\"reqId\":\"77\"}");
        app.sendBroadcast(intent);
        AppRun.until(() -> true);
    }

    /**
     * Shadow of the system notification manager, used to look up notifications by id and count
     * them.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aNoticePushIsPostedAndItsTapOpensTheApp() throws Exception {
        AppRun.signIn("13800000031", "secret1");
        push("820", "Water off", "No water on Monday");
        // The id looked up is the typeC value 820 sent above.
        Notification posted = notifications().getNotification(820);
        assertNotNull(posted);
        assertEquals("No water on Monday", shadowOf(posted).getContentText().toString());

        // the tap sends the app's own click broadcast to its manifest receiver
        assertEquals("com.jalrevio.community.message.click", shadowOf(posted.contentIntent).getSavedIntent().getAction());
        // Sending the pending intent fires the click broadcast; the wait uses peek so the start
        // stays queued for getNextStartedActivity below.
        posted.contentIntent.send();
        AppRun.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void pushesToASignedOutAppAreDropped() {
        push("820", "Water off", "No water on Monday");
        assertEquals(0, notifications().size());
    }

    @Test
    public void aPushedSwitchApiPathLeavesThePropertyPathAlone() {
        AppRun.signIn("13800000032", "secret1");
        // The message is JSON whose data field is itself a JSON string with escaped quotes, naming
        // switch-v2 as the new value.
        push("10000", "", "{\"name\":\"SERVICE_NAME_SWITCH_API\",\"status\":0,\"type\":1,\"data\":\"{\\\"value\\\":\\\"switch-v2\\\"}\"}");
        assertEquals(ServiceHosts.getPropertyHost() + "/switch-v2", ServiceConfig.getSwitchUrl());
        // The property URL keeps the yihao01 path on the same host.
        assertEquals(ServiceHosts.getPropertyHost() + "/yihao01-ecommunity-api", ServiceConfig.getPropertyUrl());
    }
}
