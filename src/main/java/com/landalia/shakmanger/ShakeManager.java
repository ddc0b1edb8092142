/*
 * One shared instance runs at most one search at a time. shaking marks it busy and posts onStart,
 * then a background thread sends one broadcast probe and reads replies with a 500 ms receive
 * timeout until the search time runs out or stopShaking clears the flag. Each search takes a new
 * generation number, so an older thread that is still winding down cannot clear the busy flag of a
 * newer search. After the socket closes, onError when the thread failed and then onCompleted are
 * posted to the main thread.
 */
package com.landalia.shakmanger;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * "Shake" search for doorbells on the LAN: a UDP broadcast, then every answer (JSON with id, type, subType,
 * flag) goes to the listener as a LocalDevice until the search time ends. Callbacks run on the main thread.
 */
public class ShakeManager {
    /**
     * UDP port the probe is broadcast to; replies arrive on the socket's own local port.
     */
    public static final int SEARCH_PORT = 8899;
    private static final ShakeManager INSTANCE = new ShakeManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Search length in milliseconds, read once when a search starts.
     */
    private int searchTime = 5000;
    /**
     * Volatile so that stopShaking on another thread ends the receive loop within about one 500 ms
     * timeout.
     */
    private volatile boolean shaking;
    /**
     * Incremented for each search; the search thread compares its own session with it to tell
     * whether a newer search has begun.
     */
    private volatile int generation;

    public static ShakeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this for chaining; a search already running keeps the time it started with.
     */
    public ShakeManager setSearchTime(int searchTime) {
        this.searchTime = searchTime;
        return this;
    }

    public boolean isShaking() {
        return shaking;
    }

    public void stopShaking() {
        // The running thread notices within about 500 ms, then still closes its socket and posts
        // onCompleted. A new search can start at once, and the old thread then stops because its
        // session no longer matches generation.
        shaking = false;
    }

    /**
     * Synchronized with the thread's finally block, so the busy check, the flag set and the
     * generation bump happen as one step. A call made while a search runs is ignored, and that
     * listener receives no callbacks.
     */
    public synchronized void shaking(final ShakeListener listener) {
        if (shaking) {
            return;
        }
        shaking = true;
        final int session = ++generation;
        // Copied so a later setSearchTime does not change this search.
        final int time = searchTime;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted before the thread starts, so on the main thread onStart runs ahead of any
                // onNext.
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                Throwable error = null;
                try {
                    socket = new DatagramSocket();
                    socket.setBroadcast(true);
                    // Without a timeout, receive would block past the deadline and the loop could
                    // not check the stop flag.
                    socket.setSoTimeout(500);
                    byte[] probe = "{\"cmd\":\"shake\"}".getBytes(Charset.forName("UTF-8"));
                    socket.send(new DatagramPacket(probe, probe.length, InetAddress.getByName("255.255.255.255"), SEARCH_PORT));
                    // With the default 5000 ms, replies are read for about five seconds, plus up
                    // to one 500 ms timeout that began before the deadline.
                    long end = System.currentTimeMillis() + time;
                    // A reply longer than 1024 bytes is cut to that size; the truncated JSON then
                    // fails to parse and is skipped.
                    byte[] buffer = new byte[1024];
                    while (shaking && session == generation && System.currentTimeMillis() < end) {
                        // A fresh packet for each receive resets the length to the full buffer.
                        // The byte array is shared, but each reply is turned into a String before
                        // the next receive.
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        try {
                            socket.receive(packet);
                        } catch (SocketTimeoutException e) {
                            // A timeout only returns to the loop test, which checks the stop flag,
                            // the session and the deadline again.
                            continue;
                        }
                        try {
                            JSONObject json = new JSONObject(new String(packet.getData(), 0, packet.getLength(), Charset.forName("UTF-8")));
                            // The IP comes from the packet's sender, not from the JSON; a missing
                            // type, subType or flag reads as 0.
                            final LocalDevice device = new LocalDevice(json.optString("id", null),
                                    packet.getAddress().getHostAddress(), json.optInt("type"),
                                    json.optInt("subType"), json.optInt("flag"));
                            // Replies without an id are dropped; a device that answers twice is
                            // reported twice.
                            if (device.getId() != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onNext(device);
                                    }
                                });
                            }
                        } catch (Exception ignored) {
                            // not a device answer
                        }
                    }
                } catch (Exception e) {
                    // Catches failures creating the socket, sending or receiving, other than
                    // timeouts; any of them ends the search.
                    error = e;
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                    // Locked with shaking so a new search cannot start between the generation
                    // check and the flag reset.
                    synchronized (ShakeManager.this) {
                        if (session == generation) {
                            shaking = false;
                        }
                    }
                }
                final Throwable failure = error;
                // Posted after a normal end, a stop or a caught exception alike, so such a search
                // always ends with onCompleted, after onError when there was one.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        }
                        listener.onCompleted();
                    }
                });
            }
        }).start();
    }
}
