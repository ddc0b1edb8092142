package com.zenlavex.homemate.service;

import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.HubFrameTest;
import com.zenlavex.homemate.socket.MinaSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub SDK's background service against a stand-in of its cloud peer: the services it starts and its heartbeat. */
public class HubServiceTest extends AppTest {

    /**
     * The cloud peer: reads "hd" frames on port 10001 (a closed session may connect again), keeps their JSON, and answers
     * each from what it carries and what the cloud holds: rows by table, "account" (userName, password: its MD5, userId),
     * "family", "familyUsers" (familyId, userId), "gateway" (a hub: uid), "userGatewayBind" (uid, familyId), "floor",
     * "room", "device" (uid, deviceId, extAddr), "deviceStatus", "timing" (uid, timingId: the hub's timers); a family's
     * load hands on every table's rows of the family. Status 0 is done; a request whose cmd and fields equal a held
     * "refused" row's is refused (1).
     */
    public static class CloudPeer implements Runnable {
        public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
        public final ServerSocket server;
        public final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
        /** The user the session logged in, if any. */
        volatile String userId;

        public CloudPeer() throws IOException {
            server = new ServerSocket(10001, 5, InetAddress.getByName("127.0.0.1"));
            new Thread(this, "cloud-peer").start();
        }

        @Override
        public void run() {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    out = s.getOutputStream();
                    while (true) {
                        byte[] head = new byte[4];
                        in.readFully(head);
                        byte[] body = new byte[(((head[2] & 0xff) << 8) | (head[3] & 0xff)) - 4];
                        in.readFully(body);
                        JSONObject request = new JSONObject(new String(body, "UTF-8"));
                        received.add(request);
                        send(answer(request));
                    }
                } catch (Exception e) {
                    // the app closed the connection
                }
            }
        }

        public List<JSONObject> rows(String table) {
            return tables.computeIfAbsent(table, t -> Collections.synchronizedList(new ArrayList<JSONObject>()));
        }

        /** Holds a row: its fields as key, value pairs. */
        public CloudPeer hold(String table, Object... keyValues) throws Exception {
            JSONObject row = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
            rows(table).add(row);
            return this;
        }

        /** The held row of table whose fields equal the pairs, or null. */
        public JSONObject find(String table, Object... keyValues) {
            synchronized (rows(table)) {
                for (JSONObject row : rows(table)) {
                    boolean all = true;
                    for (int i = 0; i < keyValues.length; i += 2) all &= String.valueOf(keyValues[i + 1]).equals(row.optString((String) keyValues[i], null));
                    if (all) return row;
                }
            }
            return null;
        }

        private boolean ofFamily(JSONObject row, String familyId) {
            return familyId.equals(row.optString("familyId")) || find("floor", "floorId", row.optString("floorId"), "familyId", familyId) != null
                    || find("userGatewayBind", "uid", row.optString("uid"), "familyId", familyId) != null;
        }

        /** The answer to one request: its cmd, serial and uid, the status and what the command asked for. */
        protected JSONObject answer(JSONObject r) throws Exception {
            JSONObject a = new JSONObject().put("cmd", r.getInt("cmd")).put("serial", r.getLong("serial")).putOpt("uid", r.opt("uid"));
            String familyId = r.optString("familyId");
            boolean member = find("familyUsers", "familyId", familyId, "userId", r.optString("userId", userId)) != null;
            JSONObject row;
            synchronized (rows("refused")) {
                for (JSONObject no : rows("refused")) {
                    boolean all = true;
                    for (java.util.Iterator<String> k = no.keys(); k.hasNext(); ) {
                        String key = k.next();
                        all &= no.getString(key).equals(r.optString(key));
                    }
                    if (all) return a.put("status", 1);
                }
            }
            switch (r.getInt("cmd")) {
                case 2:  // login
                    row = find("account", "userName", r.optString("userName"));
                    userId = row != null && row.getString("password").equalsIgnoreCase(r.optString("password")) ? row.getString("userId") : null;
                    return a.put("status", userId != null ? 0 : 12).putOpt("userId", userId);
                case 201:  // the user's families
                    JSONArray families = new JSONArray();
                    for (JSONObject f : rows("family")) {
                        if (find("familyUsers", "familyId", f.getString("familyId"), "userId", userId) != null) families.put(new JSONObject(f.toString()).put("userid", userId));
                    }
                    return a.put("status", userId != null ? 0 : 1).put("userId", userId).put("familyList", families);
                case 3:  // a member's family's tables (the load's uid), one page of rows naming their table
                    JSONArray data = new JSONArray();
                    for (String table : tables.keySet()) {
                        for (JSONObject t : rows(table)) if (ofFamily(t, r.getString("uid"))) data.put(new JSONObject(t.toString()).put("tableName", table));
                    }
                    member = find("familyUsers", "familyId", r.getString("uid"), "userId", userId) != null;
                    return a.put("status", member ? 0 : 1).put("tPage", 1).put("pageIndex", 0).put("data", member ? data : new JSONArray());
                case 179:  // the members of a family, asked by one of them
                    JSONArray members = new JSONArray();
                    for (JSONObject m : rows("familyUsers")) if (familyId.equals(m.getString("familyId"))) members.put(m);
                    return a.put("status", member ? 0 : 1).put("familyUsersList", members);
                case 3201:  // a room on a floor held
                    if (find("floor", "floorId", r.getString("floorId")) == null) return a.put("status", 1);
                    row = new JSONObject().put("roomId", "room-" + (rows("room").size() + 1)).put("roomName", r.getString("roomName"))
                            .put("floorId", r.getString("floorId")).put("roomType", r.getInt("roomType"));
                    rows("room").add(row);
                    return a.put("status", 0).put("room", row);
                case 3202:
                    return a.put("status", rows("room").remove(find("room", "roomId", r.getString("roomId"))) ? 0 : 1);
                case 18:  // a device of a hub; 26: no such device
                    row = find("device", "uid", r.getString("uid"), "deviceId", r.optString("deviceId"), "extAddr", r.optString("extAddr"));
                    return a.put("status", rows("device").remove(row) ? 0 : 26);
                case 215:  // a hub held and not yet bound, bound to a family held
                    row = find("gateway", "uid", r.getString("uid"));
                    if (row == null || find("family", "familyId", familyId) == null || find("userGatewayBind", "uid", r.getString("uid")) != null) {
                        return a.put("status", 1);
                    }
                    JSONObject bind = new JSONObject().put("uid", r.getString("uid")).put("familyId", familyId);
                    rows("userGatewayBind").add(bind);
                    return a.put("status", 0).put("gateway", row).put("userGatewayBind", bind);
                case 3502:  // a timer the hub makes, with its id
                    row = new JSONObject(r.getJSONObject("timing").toString()).put("uid", r.getString("uid")).put("timingId", "timing-" + r.getLong("serial"));
                    rows("timing").add(row);
                    return a.put("status", 0).put("timing", row);
                case 3501:  // a timer held paused (1) or run (0); 3503 deleted, 3504 changed
                case 3503:
                case 3504:
                    String timingId = r.has("timing") ? r.getJSONObject("timing").getString("timingId") : r.getString("timingId");
                    row = find("timing", "uid", r.getString("uid"), "timingId", timingId);
                    if (row == null) return a.put("status", 26);
                    rows("timing").remove(row);
                    if (r.getInt("cmd") == 3501) rows("timing").add(row.put("isPause", r.getInt("isPause")));
                    if (r.getInt("cmd") == 3504) rows("timing").add(new JSONObject(r.getJSONObject("timing").toString()).put("uid", r.getString("uid")));
                    return a.put("status", 0);
                default:  // a command to a device answers 26 when the hub has no such device
                    boolean known = !r.has("deviceId") || find("device", "uid", r.optString("uid"), "deviceId", r.getString("deviceId")) != null;
                    return a.put("status", known ? 0 : 26);
            }
        }

        /** The app's connection, once accepted. */
        public volatile OutputStream out;

        /** Writes one "hd" frame with this JSON to the app. */
        public synchronized void send(JSONObject json) throws IOException {
            out.write(HubFrameTest.frame(json.toString()));
            out.flush();
        }

        public int count(int cmd) {
            int n = 0;
            synchronized (received) {
                for (JSONObject j : received) if (j.optInt("cmd") == cmd) n++;
            }
            return n;
        }

        /** The last request of the command. */
        public JSONObject last(int cmd) {
            JSONObject found = null;
            synchronized (received) {
                for (JSONObject j : received) if (j.optInt("cmd") == cmd) found = j;
            }
            return found;
        }
    }

    private CloudPeer peer;

    @After
    public void closePeer() throws IOException {
        MinaSocket.releaseSocket();
        if (peer != null) peer.server.close();
    }

    private final List<Intent> started = new ArrayList<>();

    private List<String> startedServices() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(next);
        }
        List<String> names = new ArrayList<>();
        for (Intent intent : started) names.add(intent.getComponent().getClassName());
        return names;
    }

    @Test
    public void serviceBeatsToTheCloudAndKeepsAliveOnlyForALoggedInUser() throws Exception {
        peer = new CloudPeer();
        // the cloud session a login opens (its key exchange is not in the tree)
        assertEquals(0, MinaSocket.connectServer("127.0.0.1"));

        // as LoginManager starts it after a login
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ViCenterService.class)
                .putExtra("intentSourcce", "LoginManager");
        ServiceController<ViCenterService> service = Robolectric.buildService(ViCenterService.class, start).create();
        service.startCommand(0, 1);
        AppRun.until(() -> peer.count(32) == 1);
        // its start-up work (app info request through Volley, device descriptions) ends by starting the push service
        AppRun.until(() -> startedServices().contains(InfoPushService.class.getName()));
        assertFalse(startedServices().contains(MoonService.class.getName()));
        boolean initFinished = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            initFinished |= "com.zenlavex.vihometv.service_init_finish_action".equals(sent.getAction());
        }
        assertTrue(initFinished);
        Intent push = started.get(startedServices().indexOf(InfoPushService.class.getName()));
        Robolectric.buildService(InfoPushService.class, push).create().startCommand(0, 1);

        UserCache.saveUser(RuntimeEnvironment.getApplication(), "13800000114", "0123456789abcdef0123456789abcdef", true);
        service.startCommand(0, 2);
        AppRun.until(() -> peer.count(32) == 2);
        assertEquals("13800000114", peer.last(32).getString("userName"));
        assertTrue(startedServices().contains(MoonService.class.getName()));
    }
}
