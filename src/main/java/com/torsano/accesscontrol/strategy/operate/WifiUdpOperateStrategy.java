/*
 * Runs one UDP exchange per execute: start stores the task host, execute builds the packet, opens
 * a fresh socket and loops send-then-receive until the subclass's receiveResponse settles it or
 * the tries run out, then calls onNoResponse. stop and release only clear the running flag, which
 * the loop checks before each send.
 */
package com.torsano.accesscontrol.strategy.operate;

import com.torsano.accesscontrol.core.OperateStrategy;
import com.torsano.accesscontrol.core.TaskHost;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Operates a device over UDP on the device's Wi-Fi: sends the packet the subclass builds and reads
 * the answer, up to three tries; without an answer the subclass's onNoResponse runs.
 */
public abstract class WifiUdpOperateStrategy implements OperateStrategy {
    private static final int MAX_TRIES = 3;

    private final String ip;
    private final int port;
    private TaskHost session;
    private DatagramSocket socket;
    private volatile boolean running;

    public WifiUdpOperateStrategy(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void start(TaskHost controller) {
        this.session = controller;
    }

    protected TaskHost getSession() {
        return session;
    }

    protected void reportStatus(int status) {
        session.uploadRecord(status);
    }

    public abstract byte[] buildPacket() throws Exception;

    /**
     * Reads one answer; true when it settled the operation.
     */
    public abstract boolean receiveResponse(DatagramSocket socket) throws Exception;

    public abstract void onNoResponse();

    @Override
    public void execute() {
        // execute blocks on network I/O, so it belongs off the main thread, where Android refuses
        // socket use.
        running = true;
        try {
            byte[] packet = buildPacket();
            socket = new DatagramSocket();
            InetAddress address = InetAddress.getByName(ip);
            // A cleared flag ends the loop early, yet onNoResponse still runs below; a receive
            // already waiting finishes its own timeout first.
            for (int i = 0; i < MAX_TRIES && running; i++) {
                session.log("udp send " + (i + 1) + " to " + ip + ":" + port);
                socket.send(new DatagramPacket(packet, packet.length, address, port));
                try {
                    if (receiveResponse(socket)) {
                        return;
                    }
                } catch (java.net.SocketTimeoutException e) {
                    session.log("udp no answer");
                }
            }
            onNoResponse();
        } catch (Exception e) {
            session.log("udp failed " + e.getMessage());
            onNoResponse();
        } finally {
            // Runs on the early return too, so each execute closes its socket.
            running = false;
            closeSocket();
        }
    }

    private void closeSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void release() {
        running = false;
    }

    @Override
    public void stop() {
        running = false;
    }
}
