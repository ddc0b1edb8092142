/*
 * Calls the push receiver's onPushMsg with hand-built payloads and checks two effects: a CALL
 * broadcast and a started service. The order of steps matters: a call push before sign-in, then
 * sign-in, then a non-call push and a call push.
 */
package com.brivirix.android.push;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.brivirix.android.push.emui.EMHuaweiPushReceiver;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vendor push that wakes the app for a call: re-broadcast and push service start, only for a signed-in user. */
public class VendorPushTest extends AppTest {

    /**
     * Builds JSON whose content field is itself a JSON string holding typeC; 4517 gives
     * {"content":"{\"typeC\":4517}"}.
     */
    private static byte[] push(int typeC) {
        return ("{\"content\":\"{\\\"typeC\\\":" + typeC + "}\"}").getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Scans every broadcast sent so far, so once a CALL broadcast exists, later checks keep
     * finding it.
     */
    private static boolean callBroadcast(Application app) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.torsano.jalrevio.push.third.CALL".equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void callPushWakesTheAppOnlyWhenSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        EMHuaweiPushReceiver receiver = new EMHuaweiPushReceiver();
        receiver.onPushMsg(app, push(4517), new Bundle());
        assertTrue(!callBroadcast(app));
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(android.os.Looper.getMainLooper()).idle();  // the app has started before the user signs in
        AppRun.signIn("13800000051", "secret1");
        receiver.onPushMsg(app, push(1), new Bundle());      // not a call
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onPushMsg(app, push(4517), new Bundle());
        assertTrue(callBroadcast(app));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.talleno.service.PUSH", service.getAction());
        // The request extra reads as 0 when absent, so 1 here means the service intent carried it.
        assertEquals(1, service.getIntExtra("request", 0));
    }
}
