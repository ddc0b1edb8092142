/*
 * Sends two doorbell-module requests with no doorbell reachable on the LAN. A search (102) answers
 * later through its callback. An add (104) sent before any search answers at once. Both reach JS
 * as an error whose JSON carries code 201, and the search also returns empty data. The module is
 * also checked to register under the JS name DoorBellManager.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doorbell page's LAN search: with no doorbell answering, JS gets the failure reply (code 201). */
public class DoorBellManagerTest extends AppTest {

    @Test
    public void searchWithNoDoorbellOnTheLanAnswersFailure() {
        com.facebook.soloader.SoLoader.setInTestMode();  // lets the bridge classes load without their native library
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRun.signIn("13800000061", "secret1");
        GWellManager doorbell = new GWellManager(NetworkManagerTest.bridgeContext(host));
        assertEquals("DoorBellManager", doorbell.getName());
        final NetworkManagerTest.Reply reply = new NetworkManagerTest.Reply();
        // The request is built by hand with the callBackKey search. The test then polls until the
        // callback has filled its arguments, because the search answers after a delay.
        doorbell.request(JsMap.of("requestId", "102", "callBackKey", "search", "parameters", JsMap.of()), reply);
        AppRun.until(() -> reply.args != null);
        assertTrue((String) reply.args[0], ((String) reply.args[0]).contains("\"code\":\"201\""));
        assertEquals("", reply.args[1]);
    }

    @Test
    public void addingADoorbellBeforeAnySearchAnswersFailure() {
        com.facebook.soloader.SoLoader.setInTestMode();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRun.signIn("13800000064", "secret1");
        GWellManager doorbell = new GWellManager(NetworkManagerTest.bridgeContext(host));
        // No search has found the device, so adding it by id and password fails with the same code
        // as an empty search.
        NetworkManagerTest.Reply added = NetworkManagerTest.jsRequest(doorbell::request, "104",
                JsMap.of("deviceId", "7301234", "password", "123456"));
        assertTrue((String) added.args[0], ((String) added.args[0]).contains("\"code\":\"201\""));
    }
}
