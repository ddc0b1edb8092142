/*
 * Checks that TalkBackApi starts the SIP service only after an intercom server is set for the
 * estate unit, and that it then saves the protocol, registration time and address settings from
 * that server; stopping the service is also checked.
 */
package com.talleno;

import android.app.Application;

import com.talleno.talkback.api.TalkBackApi;
import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TalkBackApiTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSipServiceStartsWithTheVoipServerOfTheEstate() {
        TalkBackApi api = TalkBackApi.getInstance(app);
        shadowOf(app).clearStartedServices();
        // With no phone number or host set, the start is refused and no service is started.
        assertFalse(api.startTalkBackService(0));
        assertNull(shadowOf(app).peekNextStartedService());

        BackendServer.setIntercomServer(AppRun.UNIT_ID, "10.0.0.5", "5060", "TCP", 600);
        api.setPhoneNum("13800000071").setHost(AppRun.UNIT_ID);
        assertTrue(api.startTalkBackService(0));
        AppRun.until(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("com.talleno.talkback.action.TALKBACKSERVICE", shadowOf(app).getNextStartedService().getAction());
        // TCP is saved as "0", and 600 is saved as the registration time.
        assertEquals("0", SettingsUtils.getLinphoneProtocol(app));
        assertEquals("600", SettingsUtils.getRegistTime(app));
        // The address only has to begin with host:port, and the full address is shown as the
        // failure message.
        assertTrue(SettingsUtils.getLinphoneAddress(app), SettingsUtils.getLinphoneAddress(app).startsWith("10.0.0.5:5060"));

        assertTrue(api.stopTalkBackService());
        // Stopping sends a stop for the same service action.
        assertEquals("com.talleno.talkback.action.TALKBACKSERVICE", shadowOf(app).getNextStoppedService().getAction());
    }
}
