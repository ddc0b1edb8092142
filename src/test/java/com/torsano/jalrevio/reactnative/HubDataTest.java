package com.torsano.jalrevio.reactnative;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.BackendServer;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.login.LoginManager;
import com.zenlavex.homemate.service.HubServiceTest;
import com.zenlavex.homemate.service.InfoPushService;
import com.zenlavex.homemate.socket.MinaSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the hub SDK keeps in its local database from the family's table load, hub answers and pushes, as JS reads it back. */
public class HubDataTest extends AppTest {

    /**
     * One test replaces this with a paging peer, so closePeer always closes whichever peer is
     * current.
     */
    private HubServiceTest.CloudPeer peer;
    private ZenlavexManager module;
    /**
     * The hub user id as the peer holds it: "u-" plus the account name from the backend. It is
     * used in the seeded rows and to check the userId the SDK sends.
     */
    private String me;

    /** The user logs in to the hub cloud from JS (request 1), which loads the family's tables the cloud holds. */
    @Before
    public void hubSession() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        dropHubSingletons();
        // Set before the module is used and cleared after each test, so the host does not leak
        // into other test classes.
        System.setProperty("hub.cloud.host", "127.0.0.1");
        AppRun.signIn("13800000118", "pass1234");
        peer = new HubServiceTest.CloudPeer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new ZenlavexManager(NetworkManagerTest.bridgeContext(host));
        request("3", JsMap.of("houseId", "h-1"));  // the app's hub account, handed out by the backend
        String[] account = BackendServer.hubAccount("13800000118");
        me = "u-" + account[0];
        // The peer holds the password hashed with HubLoginTest.md5. Ann also has a row in fam-2,
        // so the member list can show that only the current family is read. hub-2 has no
        // userGatewayBind, so request 101 can bind it.
        peer.hold("account", "userName", account[0], "password", HubLoginTest.md5(account[1]), "userId", me)
                .hold("family", "familyId", "fam-1", "familyName", AppRun.UNIT_ID + "_h-1")
                .hold("familyUsers", "familyId", "fam-1", "userId", me, "familyUserId", "fu-1", "nicknameInFamily", "Me")
                .hold("familyUsers", "familyId", "fam-1", "userId", "u-ann", "familyUserId", "fu-2", "nicknameInFamily", "Ann")
                .hold("familyUsers", "familyId", "fam-2", "userId", "u-ann", "familyUserId", "fu-3", "nicknameInFamily", "Ann")
                .hold("floor", "floorId", "floor-1", "familyId", "fam-1")
                .hold("room", "roomId", "room-0", "floorId", "floor-1", "roomName", "Hall", "roomType", 0)
                .hold("gateway", "uid", "hub-1").hold("userGatewayBind", "uid", "hub-1", "familyId", "fam-1")
                .hold("device", "uid", "hub-1", "deviceId", "lamp-1", "extAddr", "mac-1", "deviceType", 1, "roomId", "room-0",
                        "deviceName", "Lamp")
                .hold("deviceStatus", "uid", "hub-1", "deviceId", "lamp-1", "online", true)
                .hold("kkIr", "uid", "hub-1", "kkIrId", "ir-1", "deviceId", "lamp-1", "bindDeviceId", "lamp-1", "pluse", "0a0b")
                .hold("frequentlyMode", "uid", "hub-1", "frequentlyModeId", "fm-1", "deviceId", "lamp-1")
                .hold("scene", "familyId", "fam-1", "sceneNo", "scene-1", "sceneName", "Movie")
                .hold("remoteBind", "uid", "hub-1", "remoteBindId", "rb-1", "deviceId", "remote-1", "keyNo", 2,
                        "command", "scene control", "bindedDeviceId", "scene-1")
                .hold("gateway", "uid", "hub-2", "homeName", "Hub two");  // a hub not bound yet
        // Request 1 answers code 200 at login, while the table load continues after that. The room
        // count is therefore polled until Hall is stored.
        assertTrue(request("1", JsMap.of("houseId", "h-1")).toString().contains("\"code\":\"200\""));
        AppRun.until(() -> rooms().length() == 1);  // the rows the load handed on are kept
    }

    /** The hub SDK's login manager and database made on the last test's App are dropped, as a new process has neither. */
    private static void dropHubSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{LoginManager.class, DBHelper.class}) {
            // Both classes keep their instance in a private static field. It is set to null by
            // reflection so the next use builds a new one, and BaseDao.releaseDB is called as
            // well.
            java.lang.reflect.Field f = type.getDeclaredField(type == DBHelper.class ? "sInstance" : "loginManager");
            f.setAccessible(true);
            f.set(null, null);
        }
        BaseDao.releaseDB();
    }

    @After
    public void closePeer() throws Exception {
        MinaSocket.releaseSocket();
        System.clearProperty("hub.cloud.host");
        peer.server.close();
    }

    private NetworkManagerTest.Reply reply(String id, JsMap parameters) {
        return NetworkManagerTest.jsRequest(module::request, id, parameters);
    }

    /**
     * Asserts an empty error string before parsing the data string, so a failure reply throws here
     * instead of in the caller.
     */
    private JSONObject request(String id, JsMap parameters) throws Exception {
        NetworkManagerTest.Reply reply = reply(id, parameters);
        assertEquals("", reply.args[0]);
        return new JSONObject((String) reply.args[1]);
    }

    /** The user logs in again from JS (request 1): the family's tables the cloud holds now are loaded again. */
    private void loginAgain() throws Exception {
        assertTrue(request("1", JsMap.of("houseId", "h-1")).toString().contains("\"code\":\"200\""));
    }

    private JSONArray devices() {
        // The checked exception is wrapped so this can be called inside the lambdas passed to
        // AppRun.until.
        try {
            return request("201", JsMap.of("houseId", "h-1")).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray rooms() {
        try {
            return request("402", JsMap.of("houseId", "h-1")).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void roomCreatedFromJsGoesOnTheFamilysFloorAndIsListedUntilItIsDeleted() throws Exception {
        // The setup load left exactly one room, Hall.
        assertEquals("Hall", rooms().getJSONObject(0).getString("roomName"));
        request("401", JsMap.of("roomName", "Kitchen", "houseId", "h-1"));
        // Command 3201, the last the peer received for the new room, carries floor-1, the family's
        // only floor.
        assertEquals("floor-1", peer.last(3201).getString("floorId"));
        JSONArray rooms = rooms();
        assertEquals(2, rooms.length());
        String kitchen = rooms.getJSONObject(1).getString("roomId");
        assertEquals("Kitchen", rooms.getJSONObject(1).getString("roomName"));
        // The room id JS lists is the one in the peer's room table, so the id comes from the
        // cloud.
        assertEquals(kitchen, peer.find("room", "roomName", "Kitchen").getString("roomId"));

        request("404", JsMap.of("roomId", kitchen));
        assertEquals(1, rooms().length());
        // Request 404 removes the room both on the phone and in the peer.
        assertEquals(null, peer.find("room", "roomId", kitchen));
    }

    /** A family's tables the cloud hands in two pages (the hubs on the second) keep the rows of the first page too. */
    @Test
    public void tablesLoadedInTwoPagesKeepTheRowsOfBoth() throws Exception {
        // the cloud, reached again, now hands the tables in two pages
        peer.server.close();
        // The first peer's tables are copied into a new peer whose answer to command 3 is split
        // into two pages.
        HubServiceTest.CloudPeer onePage = peer;
        peer = new HubServiceTest.CloudPeer() {
            @Override
            protected JSONObject answer(JSONObject r) throws Exception {
                JSONObject a = super.answer(r);
                if (r.getInt("cmd") != 3) return a;
                JSONArray all = a.getJSONArray("data"), page = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    // The test compares two booleans. A request with pageIndex 1 gets only the
                    // gateway rows, and any other index gets every other row. With tPage 2, the
                    // first page therefore holds the rooms and the second the hubs.
                    if ("gateway".equals(all.getJSONObject(i).getString("tableName")) == (r.getInt("pageIndex") == 1)) page.put(all.get(i));
                }
                return a.put("tPage", 2).put("pageIndex", r.getInt("pageIndex")).put("data", page);
            }
        };
        peer.tables.putAll(onePage.tables);
        // Kitchen exists only in the new peer, so two rooms afterwards show that this load's first
        // page was kept once the second arrived.
        peer.hold("room", "roomId", "room-1", "floorId", "floor-1", "roomName", "Kitchen", "roomType", 0);
        // The new peer listens on the same host; connectServer must return 0 before the login is
        // sent.
        assertEquals(0, MinaSocket.connectServer("127.0.0.1"));
        NetworkManagerTest.Reply login = new NetworkManagerTest.Reply();
        module.request(JsMap.of("requestId", "1", "callBackKey", "k", "parameters", JsMap.of("houseId", "h-1")), login);
        // the load's check asks for the page still missing
        AppRun.until(() -> {
            // Advancing the main looper by a second on each poll lets delayed work queued there
            // run, including the check that asks for the missing page.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return login.args != null;
        });
        // Exactly two command-3 requests reached the peer, one per page.
        assertEquals(2, peer.count(3));
        AppRun.until(() -> rooms().length() == 2);
    }

    @Test
    public void familyMembersFromJsAreTheCurrentFamilysAsTheCloudHoldsThem() throws Exception {
        JSONArray members = request("701", JsMap.of("houseId", "h-1")).getJSONArray("data");
        // Request 701 sends command 179 with the current user's id.
        assertEquals(me, peer.last(179).getString("userId"));
        // Ann's fam-2 row is left out, so two members remain, in the order the peer holds them.
        assertEquals(2, members.length());
        assertEquals("Me", members.getJSONObject(0).getString("nicknameInFamily"));
        assertEquals("fu-2", members.getJSONObject(1).getString("familyUserId"));
    }

    @Test
    public void deviceDeletedFromJsLeavesTheHubAndTheDeviceList() throws Exception {
        JSONArray devices = request("201", JsMap.of("houseId", "h-1")).getJSONArray("data");
        assertEquals(1, devices.length());
        // The device row is joined with its room, which gives it the room name Hall.
        assertEquals("Hall", devices.getJSONObject(0).getString("roomName"));
        // a learned key and a mode of the lamp, loaded with the family's tables
        assertTrue(KKIrDao.getInstance().sunDeviceIsLearned("lamp-1"));
        assertEquals("lamp-1", new FrequentlyModeDao().getFrequentlyMode("fm-1").getDeviceId());

        // the hub deletes the device only when uid, deviceId and extAddr name it
        request("203", JsMap.of("uid", "hub-1", "deviceId", "lamp-1", "extAddr", "mac-1", "deviceType", 1));
        // After delete 203 the peer's device row is gone. The lamp's learned IR key and
        // frequently-used mode then leave the local database along with it.
        assertEquals(null, peer.find("device", "deviceId", "lamp-1"));
        assertEquals(0, request("201", JsMap.of("houseId", "h-1")).getJSONArray("data").length());
        assertFalse(KKIrDao.getInstance().sunDeviceIsLearned("lamp-1"));
        assertEquals(null, new FrequentlyModeDao().getFrequentlyMode("fm-1"));

        // again: the hub has no such device (26)
        NetworkManagerTest.Reply gone = reply("203", JsMap.of("uid", "hub-1", "deviceId", "lamp-1", "extAddr", "mac-1", "deviceType", 1));
        assertTrue((String) gone.args[0], ((String) gone.args[0]).contains("\"code\":\"26\""));
    }

    /** Deleted from JS, a device learned on the IR repeater leaves the repeater on the same address (extAddr) listed. */
    @Test
    public void irDeviceDeletedFromJsLeavesItsRepeaterListed() throws Exception {
        // The repeater and the TV share extAddr mac-2. These rows reach the phone only through the
        // reload in loginAgain, which gives three devices counting the lamp.
        peer.hold("device", "uid", "hub-1", "deviceId", "ir-1", "extAddr", "mac-2", "deviceType", 11, "appDeviceId", 10, "roomId", "room-0",
                        "deviceName", "Repeater")
                .hold("device", "uid", "hub-1", "deviceId", "tv-1", "extAddr", "mac-2", "deviceType", 5, "roomId", "room-0", "deviceName", "TV");
        loginAgain();
        AppRun.until(() -> devices().length() == 3);

        // Deleting tv-1 by its own id leaves lamp-1 and the repeater ir-1, even though ir-1 shares
        // the TV's address.
        request("203", JsMap.of("uid", "hub-1", "deviceId", "tv-1", "extAddr", "mac-2", "deviceType", 5));
        JSONArray devices = devices();
        assertEquals(2, devices.length());
        assertTrue(devices.toString(), devices.toString().contains("\"deviceId\":\"ir-1\""));
    }

    /** A learned IR key deleted from JS (2012) is asked of the hub as a key deletion (3302). */
    @Test
    public void irKeyDeletedFromJsIsDeletedOnTheHub() throws Exception {
        request("2012", JsMap.of("uid", "hub-1", "deviceIrId", "key-1"));
        assertEquals("key-1", peer.last(3302).getString("deviceIrId"));
    }

    /** Deleted from JS, a device takes the linkages it triggers along: the hub deletes each (166) and their conditions leave the phone. */
    @Test
    public void deviceDeletedFromJsTakesTheLinkagesItTriggers() throws Exception {
        // The condition names lamp-1 as its device, which is what ties linkage lk-1 to the lamp's
        // deletion.
        peer.hold("linkage", "uid", "hub-1", "linkageId", "lk-1", "familyId", "fam-1", "linkageName", "Night")
                .hold("linkageCondition", "uid", "hub-1", "linkageConditionId", "lc-1", "linkageId", "lk-1", "deviceId", "lamp-1",
                        "linkageType", 0);
        loginAgain();
        AppRun.until(() -> new LinkageConditionDao().selLinkageConditionsByDeviceId("lamp-1").size() == 1);

        request("203", JsMap.of("uid", "hub-1", "deviceId", "lamp-1", "extAddr", "mac-1", "deviceType", 1));
        // The linkage deletion reaches the peer after the device delete, so the test polls until
        // exactly one 166 has arrived.
        AppRun.until(() -> peer.count(166) == 1);
        assertEquals("lk-1", peer.last(166).getString("linkageId"));
        AppRun.until(() -> new LinkageConditionDao().selLinkageConditionsByDeviceId("lamp-1").isEmpty());
    }

    /** Deleted from JS, a device takes the linkages the hub deletes along even when it refuses the first one's deletion. */
    @Test
    public void deviceDeletedFromJsTakesTheLinkagesTheHubDeletesPastARefusal() throws Exception {
        peer.hold("linkage", "uid", "hub-1", "linkageId", "lk-1", "familyId", "fam-1", "linkageName", "Night")
                .hold("linkage", "uid", "hub-1", "linkageId", "lk-2", "familyId", "fam-1", "linkageName", "Away")
                .hold("linkageCondition", "uid", "hub-1", "linkageConditionId", "lc-1", "linkageId", "lk-1", "deviceId", "lamp-1",
                        "linkageType", 0)
                .hold("linkageCondition", "uid", "hub-1", "linkageConditionId", "lc-2", "linkageId", "lk-2", "deviceId", "lamp-1",
                        "linkageType", 0)
                .hold("refused", "cmd", 166, "linkageId", "lk-1");
        loginAgain();
        AppRun.until(() -> new LinkageConditionDao().selLinkageConditionsByDeviceId("lamp-1").size() == 2);

        request("203", JsMap.of("uid", "hub-1", "deviceId", "lamp-1", "extAddr", "mac-1", "deviceType", 1));
        // lk-2's condition leaving the phone shows the refusal of lk-1 did not stop the deletions
        // that followed.
        AppRun.until(() -> new LinkageConditionDao().selLinkageConditionsByDeviceIdAndLinkageId("lamp-1", "lk-2") == null);
        assertEquals(2, peer.count(166));  // the second reply is heard, not timed out and its deletion asked again
    }

    /** A hub search from JS (100) that finds no hub on the LAN answers with none. */
    @Test
    public void hubSearchFromJsThatFindsNoHubAnswersNone() throws Exception {
        // With no hub answering on the LAN, the search returns an empty data array and not an
        // error.
        assertEquals(0, request("100", JsMap.of("isSearch", true, "houseId", "h-1")).getJSONArray("data").length());
    }

    /** A device scan started from JS (103) a second time still answers the device the hub reports joined (3022). */
    @Test
    public void secondDeviceScanFromJsAnswersTheDeviceThatJoined() throws Exception {
        // The join report the peer pushes, with status 0 and the plug as its device.
        JSONObject joined = new JSONObject().put("cmd", 3022).put("uid", "hub-1").put("status", 0)
                .put("device", new JSONObject().put("deviceId", "plug-9").put("deviceName", "Plug"));
        // The scan runs twice, so the second one is checked to still hear the join.
        for (int scan = 0; scan < 2; scan++) {
            NetworkManagerTest.Reply found = new NetworkManagerTest.Reply();
            module.request(JsMap.of("requestId", "103", "callBackKey", "k", "parameters", JsMap.of("type", true, "houseId", "h-1")), found);
            AppRun.until(() -> {
                // The report is resent on every poll because the scan only hears it once its
                // request is in place. The looper is advanced so delayed work can run.
                peer.send(joined);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return found.args != null;
            });
            assertTrue(String.valueOf(found.args[1]), String.valueOf(found.args[1]).contains("plug-9"));
        }
    }

    /** JS 108 lists the family's devices of a type in its default room (roomType -1, hidden from JS's rooms) and in no room. */
    @Test
    public void devicesOfATypeFromJsAreTheDefaultRoomsOnes() throws Exception {
        // room-d has roomType -1 and plug-2 has an empty roomId. Request 108 is expected to list
        // both plugs.
        peer.hold("room", "roomId", "room-d", "floorId", "floor-1", "roomName", "Default", "roomType", -1)
                .hold("device", "uid", "hub-1", "deviceId", "plug-1", "extAddr", "mac-3", "deviceType", 2, "roomId", "room-d", "deviceName", "Plug")
                .hold("device", "uid", "hub-1", "deviceId", "plug-2", "extAddr", "mac-4", "deviceType", 2, "roomId", "", "deviceName", "Plug 2");
        loginAgain();
        AppRun.until(() -> devices().length() == 3);

        JSONArray plugs = request("108", JsMap.of("houseId", "h-1", "deviceType", "2")).getJSONArray("data");
        assertEquals(2, plugs.length());
        assertTrue(plugs.toString(), plugs.toString().contains("\"deviceId\":\"plug-2\""));
        // the lamp is in the hall
        NetworkManagerTest.Reply lamps = reply("108", JsMap.of("houseId", "h-1", "deviceType", "1"));
        // The only lamp is in Hall, so request 108 for type 1 answers an error carrying code 1.
        assertTrue((String) lamps.args[0], ((String) lamps.args[0]).contains("\"code\":\"1\""));
    }

    @Test
    public void remoteKeyBoundToASceneInTheCloudListsTheSceneToJs() throws Exception {
        // Keys 1 and 2 are asked for, but only key 2 has a remote bind in the seeded tables. One
        // key comes back, with its scene's name.
        JSONArray keys = request("223", JsMap.of("deviceId", "remote-1", "keyNo", Arrays.asList(1, 2))).getJSONArray("data");
        assertEquals(1, keys.length());
        assertEquals("2", keys.getJSONObject(0).getString("keyNo"));
        assertEquals("Movie", keys.getJSONObject(0).getString("sceneName"));
    }

    /** A key bound to a scene from JS (219) lists it (223) once the hub reports the bind (3020); deleted from JS (221, reported by 3021), it lists none. */
    @Test
    public void remoteKeyBoundFromJsListsItsSceneUntilTheBindIsDeleted() throws Exception {
        NetworkManagerTest.Reply bound = new NetworkManagerTest.Reply();
        module.request(JsMap.of("requestId", "219", "callBackKey", "k", "parameters",
                JsMap.of("uid", "hub-1", "deviceId", "remote-1", "keyNo", 3, "sceneNo", "scene-1")), bound);
        AppRun.until(() -> peer.count(3001) == 1);
        // The bind the peer received as command 3001 is copied and given the id rb-2, so it can be
        // reported back as the hub's own.
        JSONObject made = new JSONObject(peer.last(3001).getJSONArray("remoteBinds").getJSONObject(0).toString()).put("remoteBindId", "rb-2");
        // the hub reports the bind it made, with its id (again until JS hears it: the app listens once the hub took the request)
        JSONObject report = new JSONObject().put("cmd", 3020).put("uid", "hub-1").put("status", 0).put("remoteBinds", new JSONArray().put(made));
        AppRun.until(() -> {
            peer.send(report);
            return bound.args != null;
        });
        assertEquals("", bound.args[0]);
        // Listing key 3 after the 3020 report shows the bound scene, Movie.
        JSONArray keys = request("223", JsMap.of("deviceId", "remote-1", "keyNo", Arrays.asList(3))).getJSONArray("data");
        assertEquals("Movie", keys.getJSONObject(0).getString("sceneName"));

        NetworkManagerTest.Reply deleted = new NetworkManagerTest.Reply();
        module.request(JsMap.of("requestId", "221", "callBackKey", "k", "parameters", JsMap.of("uid", "hub-1", "remoteBindId", "rb-2")), deleted);
        // Request 221 reaches the peer as command 3006. The reply comes only once the 3021 report
        // naming rb-2 has been heard.
        AppRun.until(() -> peer.count(3006) == 1);
        JSONObject gone = new JSONObject().put("cmd", 3021).put("uid", "hub-1").put("status", 0).put("remoteBindIds", new JSONArray().put("rb-2"));
        AppRun.until(() -> {
            peer.send(gone);
            return deleted.args != null;
        });
        NetworkManagerTest.Reply none = reply("223", JsMap.of("deviceId", "remote-1", "keyNo", Arrays.asList(3)));
        // With the bind deleted, listing key 3 answers a failure message instead of an empty list.
        assertTrue((String) none.args[0], ((String) none.args[0]).contains("获取失败"));
    }

    private JSONArray timers() {
        try {
            // Lists the lamp's device timers (timingType 0) through request 1002.
            return request("1002", JsMap.of("deviceId", "lamp-1", "uid", "hub-1", "timingType", 0)).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A timer of the lamp as JS sends it. */
    private static JsMap timer(String timingId, String name, int hour) {
        // A null timingId makes request 1003 create a timer. A known id is used when changing one,
        // and minute and week are fixed at 30 and 0.
        return JsMap.of("timingId", timingId, "deviceId", "lamp-1", "uid", "hub-1", "order", "on", "hour", hour, "minute", 30,
                "week", 0, "name", name, "timingType", 0);
    }

    @Test
    public void timersSetFromJsAreListedPausedAsTheHubSaysChangedAndDeleted() throws Exception {
        // The first device of list 1001 starts without a timer. After the two creations with 1003,
        // its isSetTiming flag becomes true.
        assertFalse(request("1001", JsMap.of("houseId", "h-1")).getJSONArray("data").getJSONObject(0).getBoolean("isSetTiming"));
        request("1003", timer(null, "Wake", 7));
        request("1003", timer(null, "Sleep", 22));
        assertTrue(request("1001", JsMap.of("houseId", "h-1")).getJSONArray("data").getJSONObject(0).getBoolean("isSetTiming"));
        JSONArray timers = timers();
        assertEquals(2, timers.length());
        // Timers are listed in creation order, Wake first and then Sleep.
        String wake = timers.getJSONObject(0).getString("timingId");
        String sleep = timers.getJSONObject(1).getString("timingId");
        assertEquals("Sleep", timers.getJSONObject(1).getString("name"));

        // paused: the hub is told isPause 1 of a device timer (type 0)
        request("1004", JsMap.of("uid", "hub-1", "timingId", wake, "isPause", 1, "timingType", 0));
        // The pause (1004) goes to the hub as command 3501 with isPause 1 and timingType 0, and
        // the local row follows it.
        assertEquals(1, peer.last(3501).getInt("isPause"));
        assertEquals(0, peer.last(3501).getInt("timingType"));
        assertEquals(1, timers().getJSONObject(0).getInt("isPause"));
        // the hub runs it again and pushes the timer's state (infoType 3)
        Context app = RuntimeEnvironment.getApplication();
        // The push service is started before the peer sends command 82, so the timer push below is
        // handled.
        Robolectric.buildService(InfoPushService.class, new Intent(app, InfoPushService.class)).create().startCommand(0, 1);
        // An infoType 3 push with status 0 for Wake brings its isPause back to 0.
        peer.send(new JSONObject().put("cmd", 82).put("serial", 11).put("messageId", "m-3").put("infoType", 3)
                .put("text", new JSONObject().put("timingId", wake).put("status", 0).toString()));
        AppRun.until(() -> timers().getJSONObject(0).getInt("isPause") == 0);

        request("1006", JsMap.of("uid", "hub-1", "timing", timer(sleep, "Sleep", 6)));
        // Request 1006 moves Sleep to hour 6 and request 1005 deletes Wake, so only Sleep is
        // listed and the peer no longer holds Wake.
        request("1005", JsMap.of("uid", "hub-1", "timingId", wake, "timing", timer(wake, "Wake", 7)));
        timers = timers();
        assertEquals(1, timers.length());
        assertEquals(sleep, timers.getJSONObject(0).getString("timingId"));
        assertEquals(6, timers.getJSONObject(0).getInt("hour"));
        assertEquals(null, peer.find("timing", "timingId", wake));
    }

    @Test
    public void hubBoundFromJsJoinsTheFamilyOnceAndIsListedWithIt() throws Exception {
        request("101", JsMap.of("uid", "hub-2", "houseId", "h-1"));
        // Request 101 writes a userGatewayBind row for hub-2 to fam-1 on the peer, and hub list
        // 500 then shows both hubs, hub-2 second.
        assertEquals("fam-1", peer.find("userGatewayBind", "uid", "hub-2").getString("familyId"));
        JSONArray hubs = request("500", JsMap.of("houseId", "h-1")).getJSONArray("data");
        assertEquals(2, hubs.length());
        assertEquals("Hub two", hubs.getJSONObject(1).getString("homeName"));

        // bound already: the cloud refuses a second bind
        NetworkManagerTest.Reply again = reply("101", JsMap.of("uid", "hub-2", "houseId", "h-1"));
        // The second bind of hub-2 fails, with code 1 in the error.
        assertTrue((String) again.args[0], ((String) again.args[0]).contains("\"code\":\"1\""));
    }

    @Test
    public void pushesAreParsedByTypeIntoTheStatusJsReadsAndTheUsersNotice() throws Exception {
        // Request 224 reads online true from the seeded deviceStatus row.
        assertTrue(request("224", JsMap.of("deviceId", "lamp-1")).getJSONObject("data").getBoolean("online"));

        Context app = RuntimeEnvironment.getApplication();
        // Waits until the peer has a connection to write to before pushing.
        AppRun.until(() -> peer.out != null);
        Robolectric.buildService(InfoPushService.class, new Intent(app, InfoPushService.class))
                .create().startCommand(0, 1);
        // infoType 5: the hub reports the device offline
        peer.send(new JSONObject().put("cmd", 82).put("serial", 9).put("messageId", "m-5").put("infoType", 5)
                .put("text", new JSONObject().put("deviceId", "lamp-1").put("online", 0).toString()));
        // The wait for one command 42 from the phone shows the push was handled before the status
        // is read again.
        AppRun.until(() -> peer.count(42) == 1);
        assertFalse(request("224", JsMap.of("deviceId", "lamp-1")).getJSONObject("data").getBoolean("online"));

        // infoType 12, a door-lock message of the current family: parsed, it still reaches the user in the background
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // With no running processes the app counts as in the background, so the door-lock message
        // is shown as a notification carrying the push's text.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        peer.send(new JSONObject().put("cmd", 82).put("serial", 10).put("messageId", "m-12").put("infoType", 12)
                .put("familyId", "fam-1").put("text", "Door opened").put("notification", true)
                .put("msgActivityUrl", "com.torsano.jalrevio.component.main.activity.MainActivity"));
        AppRun.until(() -> notifications.size() == 1);
        assertEquals("Door opened", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
    }
}
