package com.zenlavex.homemate.service;

import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.HubFrameTest;
import com.zenlavex.homemate.socket.MinaSocket;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub SDK's background service against a stand-in of its cloud peer: the services it starts and its heartbeat. */
public class HubServiceTest extends AppTest {

    /** The cloud peer: reads "hd" frames on port 10001, keeps their JSON, and answers each one with the status set (0: done). */
    public static class CloudPeer implements Runnable {
        public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
        public final ServerSocket server;
        public volatile int status;

        public CloudPeer() throws IOException {
            server = new ServerSocket(10001, 5, InetAddress.getByName("127.0.0.1"));
            new Thread(this, "cloud-peer").start();
        }

        @Override
        public void run() {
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

        /** The answer to one request: its cmd and serial with the status set; a peer keeping state adds to it. */
        protected JSONObject answer(JSONObject request) throws Exception {
            return new JSONObject().put("cmd", request.getInt("cmd"))
                    .put("serial", request.getLong("serial")).put("status", status);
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
        MinaSocket.initSocket();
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
        assertTrue(startedServices().contains(MoonService.class.getName()));
    }
}
