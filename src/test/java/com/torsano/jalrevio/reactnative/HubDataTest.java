package com.torsano.jalrevio.reactnative;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.HubServiceTest;
import com.zenlavex.homemate.service.InfoPushService;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the hub SDK keeps in its local database from hub answers and pushes, as JS reads it back. */
public class HubDataTest extends AppTest {

    /** The cloud peer keeping the rooms it creates (3201) and deletes (3202). */
    static class RoomPeer extends HubServiceTest.CloudPeer {
        final java.util.Set<String> rooms = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

        RoomPeer() throws java.io.IOException {
        }

        @Override
        protected JSONObject answer(JSONObject request) throws Exception {
            JSONObject answer = super.answer(request);
            if (request.getInt("cmd") == 3201) {
                String roomId = "room-" + (rooms.size() + 1);
                rooms.add(roomId);
                answer.put("room", new JSONObject().put("roomId", roomId).put("roomName", request.getString("roomName"))
                        .put("floorId", request.getString("floorId")).put("roomType", request.getInt("roomType")));
            } else if (request.getInt("cmd") == 3202 && !rooms.remove(request.getString("roomId"))) {
                answer.put("status", 1);
            }
            return answer;
        }
    }

    private RoomPeer peer;
    private ZenlavexManager module;

    @Before
    public void hubSession() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        peer = new RoomPeer();
        MinaSocket.initSocket();
        assertEquals(0, MinaSocket.connectServer("127.0.0.1"));  // the cloud session a hub login opens
        UserCache.saveUser(RuntimeEnvironment.getApplication(), "13800000118", "0123456789abcdef0123456789abcdef", true);
        FamilyManager.saveCurrentFamilyId("fam-1");  // as the login's family query keeps it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new ZenlavexManager(NetworkManagerTest.bridgeContext(host));
    }

    @After
    public void closePeer() throws Exception {
        MinaSocket.releaseSocket();
        peer.server.close();
    }

    private JSONObject request(String id, JsMap parameters) throws Exception {
        NetworkManagerTest.Reply reply = NetworkManagerTest.jsRequest(module::request, id, parameters);
        assertEquals("", reply.args[0]);
        return new JSONObject((String) reply.args[1]);
    }

    @Test
    public void roomCreatedFromJsIsListedUntilItIsDeleted() throws Exception {
        Floor floor = new Floor();  // the family's floor, as its table load keeps it
        floor.setFloorId("floor-1");
        floor.setFamilyId("fam-1");
        FloorDao.getInstance().insertData(floor);

        request("401", JsMap.of("roomName", "Kitchen", "houseId", "h-1"));
        assertEquals("floor-1", peer.received.get(peer.received.size() - 1).getString("floorId"));
        JSONArray rooms = request("402", JsMap.of("houseId", "h-1")).getJSONArray("data");
        assertEquals(1, rooms.length());
        assertEquals("Kitchen", rooms.getJSONObject(0).getString("roomName"));

        request("404", JsMap.of("roomId", rooms.getJSONObject(0).getString("roomId")));
        assertEquals(0, request("402", JsMap.of("houseId", "h-1")).getJSONArray("data").length());
    }

    @Test
    public void pushesAreParsedByTypeIntoTheStatusJsReadsAndTheUsersNotice() throws Exception {
        Device lamp = new Device();  // a device of the hub and its status, as the hub's table load keeps them
        lamp.setDeviceId("lamp-1");
        lamp.setUid("hub-1");
        lamp.setDeviceType(1);
        DeviceDao.getInstance().insertData(lamp);
        DeviceStatus status = new DeviceStatus();
        status.setDeviceId("lamp-1");
        status.setOnline(1);
        DeviceStatusDao.getInstance().insertData(status);
        assertTrue(request("224", JsMap.of("deviceId", "lamp-1")).getJSONObject("data").getBoolean("online"));

        Context app = RuntimeEnvironment.getApplication();
        AppRun.until(() -> peer.out != null);
        Robolectric.buildService(InfoPushService.class, new Intent(app, InfoPushService.class))
                .create().startCommand(0, 1);
        // infoType 5: the hub reports the device offline
        peer.send(new JSONObject().put("cmd", 82).put("serial", 9).put("messageId", "m-5").put("infoType", 5)
                .put("text", new JSONObject().put("deviceId", "lamp-1").put("online", 0).toString()));
        AppRun.until(() -> peer.count(42) == 1);
        assertFalse(request("224", JsMap.of("deviceId", "lamp-1")).getJSONObject("data").getBoolean("online"));

        // infoType 12, a door-lock message of the current family: parsed, it still reaches the user in the background
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        peer.send(new JSONObject().put("cmd", 82).put("serial", 10).put("messageId", "m-12").put("infoType", 12)
                .put("familyId", "fam-1").put("text", "Door opened").put("notification", true)
                .put("msgActivityUrl", "com.torsano.jalrevio.component.main.activity.MainActivity"));
        AppRun.until(() -> notifications.size() == 1);
        assertEquals("Door opened", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
    }
}
