package com.torsano.jalrevio.component.talkback;

import android.app.Application;
import android.content.Intent;

import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DoorCallTest extends AppTest {

    /** A door station's call pushed to the app opens the call screen, which tells the backend, opens the door while ringing and hangs up. */
    @Test
    public void doorCallIsTakenDoorOpenedAndHungUp() {
        signIn("13800000012", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        String callId = BackendServer.doorCall(UNIT_ID, "13800000012");
        new com.talleno.call.receiver.CallMessageReceiver().onReceive(app, new Intent("com.torsano.jalrevio.push.third.CALL").setPackage(app.getPackageName())
                .putExtra("content", "{\"cmd\":1,\"callId\":\"" + callId + "\",\"sipAccount\":\"13800000012\"}"));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), call.getComponent().getClassName());

        OutCallActivity a = launch(OutCallActivity.class, call);
        until(() -> "received".equals(BackendServer.callState(callId)));
        a.findViewById(R.id.opendoor_layout).performClick();
        until(() -> "received+door".equals(BackendServer.callState(callId)));
        a.findViewById(R.id.iv_hang_up).performClick();
        assertTrue(a.isFinishing());
        until(() -> "ended+door".equals(BackendServer.callState(callId)));
    }
}
