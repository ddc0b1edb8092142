package com.torsano.jalrevio.reactnative;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.reactnative.reactmanager.PushTagManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Push tags: the estate plus the accounts of the smart-home gateways the resident bound there. */
public class PushTagTest extends AppTest {

    @Test
    public void pushIsTaggedWithTheEstateAndItsGateways() {
        JPushInterface.heldTags = null;
        // signed out: nothing is asked or set
        new PushTagManager().setPushTags(RuntimeEnvironment.getApplication());
        assertNull(JPushInterface.heldTags);

        AppRun.signIn("13800000112", "secret1");
        // choosing the estate tags the push with it alone
        AppRun.until(() -> JPushInterface.heldTags != null);
        assertEquals(new HashSet<>(Arrays.asList(AppRun.UNIT_ID)), JPushInterface.heldTags);
        JPushInterface.heldTags = null;
        BackendServer.bindGateway("13800000112", AppRun.UNIT_ID, "gw-home-1");
        BackendServer.bindGateway("13800000112", "10002", "gw-elsewhere");
        // as the base-data update (ServiceUpdateReceiver) does after sign-in
        new PushTagManager().setPushTags(RuntimeEnvironment.getApplication());
        AppRun.until(() -> JPushInterface.heldTags != null);
        assertEquals(new HashSet<>(Arrays.asList(AppRun.UNIT_ID, "gw-home-1")), JPushInterface.heldTags);
    }
}
