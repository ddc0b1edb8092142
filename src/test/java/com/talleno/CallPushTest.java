/*
 * Builds push messages in the form the push channel broadcasts and sends them to the app, then
 * checks how the call receiver reacts. The first push arrives while no one is signed in and must
 * start no activity. After sign-in, a cmd 1 push opens the call screen with the call id and SIP
 * account and posts one notification, and a cmd 3 push for the same call clears
 * CallMessageReceiver.isCalling.
 */
package com.talleno;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talleno.call.receiver.CallMessageReceiver;
import com.talleno.pushlib.model.PushMessage;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CallPushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a push as the push channel's handler does with a line from the push server. */
    private void push(int typeC, int cmd, String callId) {
        // The action object is embedded as a JSON string inside param, not as a nested object.
        JsonObject action = new JsonObject();
        action.addProperty("typeC", typeC);
        action.addProperty("cmd", cmd);
        action.addProperty("callId", callId);
        action.addProperty("sipAccount", "8001");
        JsonObject line = new JsonObject();
        line.addProperty("rId", 7);
        line.addProperty("command", 2);
        JsonObject param = new JsonObject();
        param.addProperty("id", 31);
        param.addProperty("action", action.toString());
        line.add("param", param);
        Intent intent = new Intent("com.torsano.push.MessageReceiver");
        // Gson turns the JSON line into a PushMessage, which travels as the pushData extra.
        intent.putExtra("pushData", new Gson().fromJson(line, PushMessage.class));
        app.sendBroadcast(intent);
    }

    @Test
    public void aDoorCallRingsAndOpensTheCallScreenOnlyForASignedInResident() {
        // handled in place of the io pool, so that a push which starts nothing is done once delivered
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        push(4517, 1, "call-1");
        AppRun.until(() -> true);
        RxJavaHooks.setOnIOScheduler(null);
        // With no one signed in, the push starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        AppRun.signIn("13800000061", "secret1");
        push(4517, 1, "call-2");
        // peek leaves the intent in the queue, so the next line can take it.
        AppRun.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("com.torsano.jalrevio.component.talkback.OutCallActivity", call.getComponent().getClassName());
        assertEquals("call-2", call.getStringExtra("callId"));
        assertEquals("8001", call.getStringExtra("callAccount"));
        // The ringing call has posted exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).size());

        push(4517, 3, "call-2");
        AppRun.until(() -> !CallMessageReceiver.isCalling);
        assertFalse(CallMessageReceiver.isCalling);
    }
}
