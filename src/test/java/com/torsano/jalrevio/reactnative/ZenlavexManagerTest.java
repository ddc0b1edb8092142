/*
 * Checks what ZenlavexManager and CameraXMManager tell JS about login and function permissions,
 * and that a device switch request goes out over the hub's cloud socket. Before each check,
 * permissions are replaced as a whole with FunctionPermissionManager.updateFunctionPermissions.
 * Answers are read from a Reply's args: on success the first slot is empty and the second holds
 * the result, and on refusal it is the other way round. The switch test starts a local cloud peer,
 * connects MinaSocket to it and saves a cached user before building the module, then releases
 * socket and peer in a finally block.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;

import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import com.zenlavex.homemate.service.HubServiceTest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login state and function-permission gates the smart-home modules answer JS with. */
public class ZenlavexManagerTest extends AppTest {

    /**
     * Builds a shown function with sort 0 whose open flag is the given value, so only open decides
     * the gates below.
     */
    private static FunctionConfig function(String id, int open) {
        FunctionConfig c = new FunctionConfig(id);
        c.setIsOpen(open);
        c.setIsShow(1);
        c.setSortNum(0);
        return c;
    }

    /**
     * getUserInfo is called with null for its first argument, and its answer is the JSON string in
     * args[1].
     */
    private JSONObject userInfo(ZenlavexManager module) throws Exception {
        NetworkManagerTest.Reply reply = new NetworkManagerTest.Reply();
        module.getUserInfo(null, reply);
        return new JSONObject((String) reply.args[1]);
    }

    @Test
    public void loggedOutUserIsSentToLoginAndHasNoSmartHome() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenlavexManager module = new ZenlavexManager(NetworkManagerTest.bridgeContext(host));
        // No one is signed in and no function is granted, so both flags below must be false.
        FunctionPermissionManager.updateFunctionPermissions(host, Collections.<FunctionConfig>emptyList());
        JSONObject info = userInfo(module);
        assertFalse(info.getBoolean("loginState"));
        assertFalse(info.getBoolean("smartPermission"));
        // Without a login the jump goes to LogonActivity instead of a native module.
        module.jumpToNativeModule(null);
        assertEquals(LogonActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openFunctionsGateSmartHomeAndCameras() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenlavexManager module = new ZenlavexManager(NetworkManagerTest.bridgeContext(host));
        CameraXMManager cameras = new CameraXMManager(NetworkManagerTest.bridgeContext(host));
        NetworkManagerTest.Reply camera = new NetworkManagerTest.Reply();

        // 1050 smart home open, 3005 cameras shown but closed
        FunctionPermissionManager.updateFunctionPermissions(host, Arrays.asList(function("1050", 1), function("3005", 0)));
        // smartPermission follows the open flag of 1050 alone, since 3005's state changes the
        // other way in the second step.
        assertTrue(userInfo(module).getBoolean("smartPermission"));
        // The same Reply is reused, and each call overwrites its args, so the value read is the
        // latest answer: "0" while 3005 is closed, "1" once open.
        cameras.isOpenCamera(null, camera);
        assertEquals("0", camera.args[1]);

        FunctionPermissionManager.updateFunctionPermissions(host, Arrays.asList(function("1050", 0), function("3005", 1)));
        assertFalse(userInfo(module).getBoolean("smartPermission"));
        cameras.isOpenCamera(null, camera);
        assertEquals("1", camera.args[1]);
    }

    @Test
    public void deviceSwitchFromJsReachesTheHubAndItsRefusalComesBack() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();  // JsMap: the bridge classes load without their native library
        HubServiceTest.CloudPeer peer = new HubServiceTest.CloudPeer().hold("device", "uid", "hub-1", "deviceId", "lamp-1");
        try {
            // 0 is the value connectServer must return for the connection to the local peer to
            // count as made.
            assertEquals(0, MinaSocket.connectServer("127.0.0.1"));  // the cloud session a hub login opens
            // The cached user is saved before the module is built.
            UserCache.saveUser(RuntimeEnvironment.getApplication(), "13800000116", "0123456789abcdef0123456789abcdef", true);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ZenlavexManager module = new ZenlavexManager(NetworkManagerTest.bridgeContext(host));

            // Request 206 with isOpen true and no delay switches lamp-1 on hub-1; success leaves
            // args[0] empty and puts the hub's answer with code 200 in args[1].
            NetworkManagerTest.Reply on = NetworkManagerTest.jsRequest(module::request, "206",
                    JsMap.of("uid", "hub-1", "deviceId", "lamp-1", "delayTime", 0, "isOpen", true));
            assertEquals("", on.args[0]);
            assertTrue((String) on.args[1], ((String) on.args[1]).contains("\"code\":\"200\""));
            // The newest message the peer received must name the device, which shows that the
            // request reached the socket.
            assertEquals("lamp-1", peer.received.get(peer.received.size() - 1).getString("deviceId"));

            // the hub has no such device and refuses
            NetworkManagerTest.Reply off = NetworkManagerTest.jsRequest(module::request, "206",
                    JsMap.of("uid", "hub-1", "deviceId", "lamp-2", "delayTime", 0, "isOpen", false));
            // The refusal comes back in args[0] carrying code 26, and args[1] stays empty.
            assertTrue((String) off.args[0], ((String) off.args[0]).contains("\"code\":\"26\""));
            assertEquals("", off.args[1]);
        } finally {
            // Released even when an assertion fails, so the socket and the peer's server do not
            // outlive this test.
            MinaSocket.releaseSocket();
            peer.server.close();
        }
    }
}
