/*
 * Drives the camera module and the doorbell module through their JS request entry point. The
 * NetworkManagerTest helpers build the bridge context and capture the callback arguments, with the
 * error in the first argument and the data in the second. Each test signs in its own phone number
 * and, where needed, binds it as owner of one room on the in-process backend. It then checks both
 * what JS receives and what the backend holds afterwards. The camera cloud cannot be reached here,
 * so calls that depend on it are expected to fail to JS with a network error, while calls the
 * backend serves succeed.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belvilix.activity.DoorbellControlActivity;
import com.facebook.soloader.SoLoader;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager;
import com.torsano.jalrevio.session.PrefsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.torsano.jalrevio.reactnative.NetworkManagerTest.jsRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera and doorbell modules' calls other than the camera-list edits and the LAN search: account, bind, list, open, edit, delete. */
public class CameraModulesTest extends AppTest {

    /**
     * One room code is used by every bind, list and delete in this class.
     */
    private static final String ROOM = "10001-B01-101";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void openPage() {
        SoLoader.setInTestMode();  // the bridge classes load without their native library
        // A bare Activity is the host page the bridge context wraps, and a new one is built before
        // each test.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void cameraAccountIsTakenFromTheBackendAndItsCloudLoginFailsToJs() {
        AppRun.signIn("13800000411", "secret1");
        CameraXMManager cameras = new CameraXMManager(NetworkManagerTest.bridgeContext(host));
        // Request 0 fetches the camera account from the backend and stores it in the prefs, which
        // the next lines compare with what the backend handed out.
        NetworkManagerTest.Reply account = jsRequest(cameras::request, "0", JsMap.of());
        String[] held = BackendServer.cameraAccount("13800000411");
        PrefsManager prefs = new PrefsManager(app);
        assertEquals(held[0], prefs.getXmAccount());
        assertEquals(held[1], prefs.getXmPassword());
        // the camera cloud is not reachable: its registration, then its login, fail to JS
        assertTrue((String) account.args[0], ((String) account.args[0]).contains("网络异常"));
        assertEquals("", account.args[1]);
        // Request 1 is the cloud login on its own. It fails the same way: error text filled, data
        // empty.
        NetworkManagerTest.Reply login = jsRequest(cameras::request, "1", JsMap.of());
        assertTrue((String) login.args[0], ((String) login.args[0]).contains("网络异常"));
        assertEquals("", login.args[1]);
    }

    /** The house's cameras on the backend are listed (JS reads the module's list: the offline SDK reports no status) and one is deleted. */
    @Test
    public void houseCameraIsListedAndDeleted() throws Exception {
        String xid = AppRun.signIn("13800000414", "secret1").getXid();
        BackendServer.bindOwner("13800000414", ROOM);
        // The camera is bound straight on the backend, so the listing below comes from the backend
        // and not from a JS bind.
        AppRun.backendCall("intelligenthouseapply/bindDevice?xid=" + xid + "&unitId=" + AppRun.UNIT_ID + "&roomCode=" + ROOM
                + "&deviceId=XM02&serialNum=XM02&deviceName=Hall&deviceType=0");
        CameraXMManager cameras = new CameraXMManager(NetworkManagerTest.bridgeContext(host));
        // The reply passed here is not read. The list is read back through request 2, which
        // returns the list the module keeps.
        cameras.requestDeviceList(JsMap.of("xid", "", "roomCode", ROOM, "unitId", AppRun.UNIT_ID, "type", 0), new NetworkManagerTest.Reply());
        String[] shown = new String[1];
        // shown is a one-slot array so the lambda can keep each polled reply for the assertion
        // after the wait.
        AppRun.until(() -> (shown[0] = (String) jsRequest(cameras::request, "2", JsMap.of()).args[1]).contains("XM02"));
        assertEquals("Hall", new JSONArray(shown[0]).getJSONObject(0).getString("deviceName"));

        // A delete flagged with isZenlavex is keyed by sn. An empty error and an empty house list
        // show the backend removed XM02.
        NetworkManagerTest.Reply deleted = jsRequest(cameras::request, "7", JsMap.of("sn", "XM02", "isZenlavex", true));
        assertEquals("", deleted.args[0]);
        assertTrue(BackendServer.houseDevices(ROOM).isEmpty());
    }

    @Test
    public void doorbellBoundFromJsIsListedOpenedAndDeleted() throws Exception {
        AppRun.signIn("13800000412", "secret1");
        BackendServer.bindOwner("13800000412", ROOM);
        GWellManager doorbells = new GWellManager(NetworkManagerTest.bridgeContext(host));
        JsMap bell = JsMap.of("roomCode", ROOM, "deviceNo", "7301234", "deviceName", "Front door", "deviceType", 999,
                "deviceTypeName", "可视门铃", "gatewayFlag", "false", "pwd", "123456", "deviceTypeSub", 0, "srcType", 2);
        // Request 110 binds the doorbell on the backend; an empty error text means success.
        NetworkManagerTest.Reply bound = jsRequest(doorbells::request, "110", bell);
        assertEquals("", bound.args[0]);
        assertEquals("Front door", BackendServer.houseDevices(ROOM).get(0).get("deviceName"));
        // The same map is sent a second time, so this bind hits the backend's duplicate check and
        // answers the already-bound message.
        NetworkManagerTest.Reply again = jsRequest(doorbells::request, "110", bell);
        assertTrue((String) again.args[0], ((String) again.args[0]).contains("设备已被绑定"));

        CameraXMManager cameras = new CameraXMManager(NetworkManagerTest.bridgeContext(host));
        final NetworkManagerTest.Reply list = new NetworkManagerTest.Reply();
        cameras.requestCameraList(JsMap.of("xid", "", "roomCode", ROOM, "unitId", AppRun.UNIT_ID), list);
        // The list answers through its callback, so the test waits until the reply's arguments are
        // set.
        AppRun.until(() -> list.args != null);
        JSONObject shown = new JSONArray((String) list.args[1]).getJSONObject(0);
        assertEquals("7301234", shown.getString("deviceNo"));
        assertEquals("Front door", shown.getString("deviceName"));

        // With only the doorbell in the list just loaded, "0" picks it, and the video screen
        // receives its number as fun_device_sn.
        cameras.jumpToNative("0");
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("7301234", video.getStringExtra("fun_device_sn"));
        // The doorbell control screen is started from the application context, so it is read from
        // the application shadow and not from the host activity.
        doorbells.jumpToDoorBellNative(JsMap.of("deviceNo", "7301234", "pwd", shown.getString("pwd")));
        // The pwd passed is the one the camera list returned, which is the 123456 given at bind
        // time.
        Intent control = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorbellControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals("7301234", control.getStringExtra("deviceId"));

        // The delete is keyed by deviceNo and roomCode. The backend list being empty afterwards
        // shows the bound doorbell was removed.
        NetworkManagerTest.Reply deleted = jsRequest(cameras::request, "7",
                JsMap.of("deviceNo", "7301234", "roomCode", ROOM));
        assertEquals("", deleted.args[0]);
        assertTrue(BackendServer.houseDevices(ROOM).isEmpty());
    }

    @Test
    public void renameAndPasswordNeedTheCameraOnItsSdkAndDeleteNeedsItOnTheBackend() {
        AppRun.signIn("13800000413", "secret1");
        BackendServer.bindOwner("13800000413", ROOM);
        CameraXMManager cameras = new CameraXMManager(NetworkManagerTest.bridgeContext(host));
        NetworkManagerTest.Reply rename = jsRequest(cameras::request, "5", JsMap.of("sn", "XM01", "deviceNo", "XM01",
                "newName", "Hall", "roomCode", ROOM, "unitId", AppRun.UNIT_ID));
        // Renaming needs the camera on its SDK's cloud, which cannot be reached, so JS receives
        // the network error.
        assertTrue((String) rename.args[0], ((String) rename.args[0]).contains("网络异常"));
        for (int attempt = 0; attempt < 2; attempt++) {  // a failed change does not block the next one
            NetworkManagerTest.Reply password = jsRequest(cameras::request, "6",
                    JsMap.of("sn", "XM01", "oldPsw", "", "newPsw", "4321"));
            assertTrue((String) password.args[0], ((String) password.args[0]).contains("网络异常"));
        }
        // XM01 was never bound on the backend, so the delete answers the does-not-exist message
        // with empty data.
        NetworkManagerTest.Reply delete = jsRequest(cameras::request, "7", JsMap.of("deviceNo", "XM01", "roomCode", ROOM));
        assertTrue((String) delete.args[0], ((String) delete.args[0]).contains("设备不存在"));
        assertEquals("", delete.args[1]);
    }
}
