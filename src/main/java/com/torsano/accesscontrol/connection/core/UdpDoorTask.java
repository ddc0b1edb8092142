/*
 * Sends a door command over UDP once the phone is on the door unit's Wi-Fi network. doExecute
 * polls every 100 to 200 ms for a connection whose SSID matches the scanned access point, and asks
 * for a reconnect through a saved configuration while none is found. When connected, sendUdp sends
 * the subclass's buildPacket bytes to the configured address or the gateway and returns what
 * parseReply makes of the reply. onFinish restores the previous Wi-Fi connection.
 */
package com.torsano.accesscontrol.connection.core;

import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torsano.accesscontrol.cnew.config.DeviceConfig;
import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.WifiConnector;
import com.torsano.accesscontrol.cnew.support.WifiHelper;
import com.torsano.lib.helper.CryptoUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public abstract class UdpDoorTask extends ConnectTask {

    private String ssid = null;
    private DeviceRecord doorRequest = null;

    public UdpDoorTask(TaskThread thread, DeviceFilter request) {
        super(thread, request);
        doorRequest = getConnectConfig().getRecord();
        // The record's device must be a Wi-Fi ScanResult; its SSID is stored with the quotes
        // stripped so it can be matched.
        ssid = WifiHelper.stripQuotes(((ScanResult) doorRequest.getDevice()).SSID);
    }

    @Override
    protected final int doExecute() throws AccessException {
        return waitForWifi();
    }


    private int waitForWifi() {
        long st = System.currentTimeMillis();
        int i = 0;
        while (true) {
            // The first pass waits 200 ms and later passes 100 ms, plus another 100 ms after each
            // reconnect request.
            if (i == 0) {
                SystemClock.sleep(200);
            } else {
                SystemClock.sleep(100);
            }
            try {
                WifiInfo curWifiInfo = getWifiHelper().getMatchingConnectionInfo(getContext(), ssid, true);
                if (curWifiInfo != null) {
                    log("curWifiInfo " + curWifiInfo);
                    // parseReply's result is returned directly as the task result; an exception
                    // from sending or parsing is caught below and the loop tries again.
                    return sendUdp();
                } else {
                    log("wifi Info no found");
                    reconnectWifi();
                    SystemClock.sleep(100);
                }

            } catch (Exception e) {
                log("门禁指令发送失败 -> " + e.toString());
                e.printStackTrace();
            }
            // gives up only after at least 8 attempts and 3 seconds, or once the door was opened elsewhere
            if (i++ >= 8 && System.currentTimeMillis() - st > 3000 || getEventReporter().hasSuccess()) {
                // i is compared before it grows, so the ninth pass is the first that can stop on
                // count and time; since && binds tighter than ||, hasSuccess alone also ends the
                // loop.
                break;
            }
        }
        // Returns 5, the same code as ConnectTask's default failure code, when the loop gives up.
        return 5;
    }

    private void reconnectWifi() {
        WifiManager mWifiManager = getWifiHelper().getWifiManager();
        // With no saved configuration for the access point, nothing is attempted and the next pass
        // checks again.
        WifiConfiguration wifiConfig = WifiConnector.findConfiguration(mWifiManager, (ScanResult) getDoorRequest().getDevice(), null);
        if (wifiConfig != null) {
            log("wifiConfig:" + wifiConfig.toString());
            WifiConnector.connectNetwork(getContext(), mWifiManager, wifiConfig, false);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        getWifiHelper().restoreConnection();
    }

    private int sendUdp() throws Exception {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // From API 22 the socket is bound to the network WifiHelper reports as current; a bind
            // failure is only printed and the send goes ahead unbound.
            if (Build.VERSION.SDK_INT >= 22) {
                try {
                    Network network = getWifiHelper().getCurrentNetwork(getContext());
                    if (network != null) {
                        network.bindSocket(socket);
                        log("bindNetwork " + network);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            byte[] data = buildPacket();
            DeviceConfig config = getSettings().findDevice(doorRequest.getAddress());
            String ipAddress = config.getIpAddress();
            InetAddress targetAddr;
            // Without a configured IP the datagram goes to the gateway address; the port always
            // comes from the device config.
            if (TextUtils.isEmpty(ipAddress)) {
                targetAddr = InetAddress.getByName(getWifiHelper().getGatewayIp());
            } else {
                targetAddr = InetAddress.getByName(ipAddress);
            }
            int targetPort = config.getPort();
            socket.send(new DatagramPacket(data, data.length, targetAddr, targetPort));
            log("send->" + CryptoUtils.bytesToHex(data));
            // parseReply reads from the same socket, so a reply has to come back to the socket's
            // local port; the finally block closes the socket once parsing returns or throws.
            return parseReply(socket);
        } finally {
            if (null != socket) {
                socket.close();
            }
        }
    }

    public DeviceRecord getDoorRequest() {
        return doorRequest;
    }

    /**
     * Supplies the datagram payload; an exception here is caught by waitForWifi, which tries
     * again.
     */
    public abstract byte[] buildPacket() throws Exception;

    /**
     * Its return value becomes the task result.
     */
    public abstract int parseReply(DatagramSocket socket) throws Exception;
}
