/*
 * Finds hubs by broadcasting one JSON search datagram from a background thread. Each UDP reply is
 * parsed into a GatewayInfo that is also stored in GatewayIpResolver, and the list is posted to
 * onSearch through a main-looper Handler; subclasses override onSearch to get results. A
 * generation counter, bumped under the object lock by each search(), tells a superseded thread to
 * neither clear the searching flag nor report.
 */
package com.zenlavex.gateway;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.gateway.model.GatewayInfo;
import com.zenlavex.gateway.util.GatewayIpResolver;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the LAN for hubs: one UDP broadcast, answers collected for SEARCH_MS, then onSearch on the main
 * thread with the hubs found (each answer is JSON with uid and mac).
 */
public class GatewaySearcher {
    public static final int SEARCH_PORT = 10000;
    private static final int SEARCH_MS = 3000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean searching;
    private volatile int generation;

    public GatewaySearcher(Context context) {
        this.context = context;
    }

    /** The hubs found; empty when none answered. */
    public void onSearch(List<GatewayInfo> gatewayInfoList) {
    }

    public void search() {
        final int myGeneration;
        synchronized (this) {
            // A call made while a search runs is ignored, not queued.
            if (searching) {
                return;
            }
            searching = true;
            myGeneration = ++generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GatewayInfo> found = new ArrayList<>();
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    socket.setBroadcast(true);
                    // The 500 ms receive timeout lets the loop recheck the stop flag and the
                    // deadline, so stopSearch takes effect within about half a second.
                    socket.setSoTimeout(500);
                    byte[] request = "{\"cmd\":\"search\"}".getBytes(Charset.forName("UTF-8"));
                    socket.send(new DatagramPacket(request, request.length,
                            InetAddress.getByName("255.255.255.255"), SEARCH_PORT));
                    long end = System.currentTimeMillis() + SEARCH_MS;
                    byte[] buffer = new byte[1024];
                    // The loop ends at the deadline, on stopSearch(), or once a newer search has
                    // bumped the generation.
                    while (searching && generation == myGeneration && System.currentTimeMillis() < end) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        try {
                            socket.receive(packet);
                        } catch (SocketTimeoutException e) {
                            continue;
                        }
                        try {
                            JSONObject json = new JSONObject(new String(packet.getData(), 0, packet.getLength(), Charset.forName("UTF-8")));
                            GatewayInfo info = new GatewayInfo();
                            // uid defaults to null and mac falls back to uid, and a reply without
                            // a port gets 8088. The host comes from the packet's source address,
                            // not from the JSON.
                            info.uid = json.optString("uid", null);
                            info.mac = json.optString("mac", info.uid);
                            info.host = packet.getAddress().getHostAddress();
                            info.port = json.optInt("port", 8088);
                            GatewayIpResolver.put(info);
                            found.add(info);
                        } catch (Exception ignored) {
                            // not a hub answer
                        }
                    }
                } catch (Exception ignored) {
                    // no network: no hub found
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                    // Only the thread that still owns the current generation clears the flag, so a
                    // stale thread cannot mark a newer search finished.
                    synchronized (GatewaySearcher.this) {
                        if (generation == myGeneration) {
                            searching = false;
                        }
                    }
                }
                // A superseded search drops its results. A stopped search that no newer search
                // replaced still reports what it had found.
                if (generation != myGeneration) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSearch(found);
                    }
                });
            }
        }).start();
    }

    public void stopSearch() {
        searching = false;
    }
}
