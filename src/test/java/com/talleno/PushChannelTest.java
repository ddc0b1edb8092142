/*
 * Starts the push service that AccessServiceHelper asks for and checks its effects on the backend.
 * Before sign-in, startPush starts nothing. After sign-in, each intent it sends is delivered to
 * the same service controller with an increasing start id, and the test waits for the backend's
 * intercom registration state and the local registration flag. The second test pushes a typeC 4530
 * message from the backend and follows it through the app's push broadcast to CallMessageReceiver
 * and on to the door-ring finish broadcast.
 */
package com.talleno;

import android.app.Application;
import android.content.Intent;

import com.talleno.call.receiver.CallMessageReceiver;
import com.talleno.pushlib.OEPushService;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.lib.helper.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushChannelTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePushChannelRegistersTheResidentForCallsAndSignsOffWhenTurnedOff() {
        AccessServiceHelper.startPush();
        // startPush starts no service while no one is signed in.
        assertNull(shadowOf(app).peekNextStartedService());

        User user = AppRun.signIn("13800000062", "secret1");
        // The queue is cleared so that the next started service is the one startPush queues.
        shadowOf(app).clearStartedServices();
        AccessServiceHelper.startPush();
        ServiceController<OEPushService> push = Robolectric.buildService(OEPushService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // The wait ends only when the backend shows registration state 1 for the resident and the
        // local preference flag is set.
        AppRun.until(() -> Integer.valueOf(1).equals(BackendServer.intercomRegistration(user.getName()))
                && PreferenceStore.getInstance(app).getBoolean("key_linphone_registe", false));

        shadowOf(app).clearStartedServices();
        AccessServiceHelper.setPushEnabled(true);
        // The intent queued by setPushEnabled(true) goes to the running service as start id 2, and
        // the backend registration state then moves to 2.
        push.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        AppRun.until(() -> Integer.valueOf(2).equals(BackendServer.intercomRegistration(user.getName())));
    }

    @Test
    public void thePushChannelLogsInAndAPushedDoorRingEndReachesTheApp() {
        User user = AppRun.signIn("13800000063", "secret1");
        shadowOf(app).clearStartedServices();
        AccessServiceHelper.startPush();
        Robolectric.buildService(OEPushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        int[] id = {-1};
        // pushTo returns an id greater than 0 only once the push is accepted, so the call is
        // retried and its id is kept for the next check.
        AppRun.until(() -> (id[0] = BackendServer.pushTo(user.getName(), "{\"typeC\":4530}")) > 0);

        // Waits for both the app-side broadcast and backend push state 2 for that id.
        AppRun.until(() -> sent("com.torsano.push.MessageReceiver") != null && Integer.valueOf(2).equals(BackendServer.pushState(id[0])));
        Intent message = sent("com.torsano.push.MessageReceiver");
        assertEquals(CallMessageReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(message, 0).get(0).activityInfo.name);
        // CallMessageReceiver turns a 4530 push into the door-ring screen's finish broadcast ("deal")
        AppRun.until(() -> sent("com.torsano.jalrevio.action.doorring.finish") != null);
        assertEquals("deal", sent("com.torsano.jalrevio.action.doorring.finish").getStringExtra("type"));
    }

    /**
     * Returns the first broadcast with the given action, or null if none has been sent yet.
     */
    private Intent sent(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }
}
