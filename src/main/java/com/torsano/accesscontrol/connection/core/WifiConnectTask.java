/*
 * Joins the Wi-Fi network of the scanned access point held in the connect config, and can then
 * wait until its signal is strong enough. doExecute registers a receiver that keeps the latest
 * NetworkInfo in a volatile field. It then loops until the settings' close timeout, adding or
 * connecting the network and checking the result through isWifiConnected. Once connected, it
 * returns 1, or with approach set hands off to approachAp. addAndConnect removes an existing saved
 * configuration only on its first call, and onFinish unregisters the receiver.
 */
package com.torsano.accesscontrol.connection.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.torsano.accesscontrol.cnew.config.DeviceConfig;
import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.WifiConnector;
import com.torsano.accesscontrol.cnew.support.WifiHelper;

public class WifiConnectTask extends ConnectTask {

    private WifiStateReceiver receiver;
    /**
     * Written from broadcast callbacks and read by the task loop, so it is volatile to make
     * updates visible across threads.
     */
    private volatile NetworkInfo networkInfo = null;
    private boolean wifiConnected = false;
    /**
     * Cleared after the first addAndConnect call, whatever that call's result.
     */
    private boolean removeOldConfig = true; //第一次连接前先移除已有的配置

    final class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores broadcasts that arrive after unregisterReceiver has nulled the field.
            if (receiver != null) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Broadcasts without this extra leave the previous value in place.
                if (info != null) {
                    log("receive wifi state " + info.getExtraInfo() + "  " + info.getState());
                    networkInfo = info;
                }
            }
        }
    }

    private boolean approach;
    private DeviceRecord target;
    private String ssid;

    private ScanResult scanResult;

    public WifiConnectTask(TaskThread thread, DeviceFilter filter, boolean approach) {
        super(thread, filter);
        // The record's device must be a ScanResult. The SSID is stored without quotes so it
        // compares directly with stripped names.
        scanResult = (ScanResult) getConnectConfig().getRecord().getDevice();
        ssid = WifiHelper.stripQuotes(scanResult.SSID);
        this.approach = approach;

        target = getConnectConfig().getRecord();
    }

    @Override
    protected int doExecute() throws AccessException {
        String address = target.getAddress();
        DeviceConfig cfg = getSettings().findDevice(address);

        registerReceiver();


        getWifiHelper().rememberNetworkExcept(ssid);
        long startTime = System.currentTimeMillis();

        // retry counts every pass and triggers a single disconnect on the third. c counts passes
        // since the last extra wait.
        int retry = 0;
        int c = 0;

        // Both this timeout and a finished event reporter end the task with 5.
        while (System.currentTimeMillis() - startTime < getSettings().getCloseTimeout()) {
            retry++;
            c++;
            if (getEventReporter().isFinished()) {
                return 5;
            }
            // wifiConnected is set at the end of the previous pass, so a connection is acted on
            // one pass later. approachAp returns 2 when no matching connection info appears, and
            // the loop then keeps trying to connect.
            if (wifiConnected) {
                if (!approach) {
                    return 1;
                }
                int r = approachAp();
                if (r != 2) {
                    return r;
                }
            }

            if (retry == 3) {
                log("disconnect cur wifi");
                getWifiHelper().getWifiManager().disconnect();
            }
            if (addAndConnect(cfg, scanResult)) {
                log("添加配置成功 " + ssid);
                // After five or more passes since the last reset, it polls up to 5 times at 100 ms
                // intervals. c resets to 0 whether or not that polling connects. Failed adds still
                // raise c, so the extra wait follows the next successful add.
                if (c >= 5) {
                    log("sleep long time");
                    boolean connected = false;
                    for (int i = 0; i < 5; i++) {
                        wifiConnected = isWifiConnected();
                        if (wifiConnected) {
                            connected = true;
                            break;
                        }
                        SystemClock.sleep(100);
                    }
                    if (connected) {
                        c = 0;
                    } else {
                        c = 0;
                    }
                }
                // This value is only acted on at the top of the next pass.
                wifiConnected = isWifiConnected();
                log("connect WIFI result " + wifiConnected);
            } else {
                log("添加配置失败 " + ssid);
                // Backs off 200 ms before the next attempt after a failed add.
                SystemClock.sleep(200);
            }
        }
        return 5;
    }

    private boolean addAndConnect(DeviceConfig cfg, ScanResult result) {
        boolean success = false;
        WifiManager wifiManager = getWifiHelper().getWifiManager();
        Context context = getContext();

        WifiConfiguration wifiConfig =
                WifiConnector.findConfiguration(wifiManager, scanResult, null);

        // Existing configuration is removed only on the first attempt. It is dropped once remove
        // succeeds; otherwise the old configuration is reused below.
        if (wifiConfig != null && removeOldConfig) {
            log("wifiConfig:" + wifiConfig.toString());
            // The configuration is saved only after a successful removal, and that result is only
            // logged. If removal fails, the old configuration stays in wifiConfig and is connected
            // to below.
            boolean removeSuc = wifiManager.removeNetwork(wifiConfig.networkId);
            boolean saveSuc = false;
            if (removeSuc) {
                saveSuc = wifiManager.saveConfiguration();
            }
            if (removeSuc) {
                wifiConfig = null;
            }
            log("remove wifiConfig result " + saveSuc);
        }
        if (wifiConfig != null) {
            log("connectToConfiguredNetwork");
            success = WifiConnector.connectNetwork(context, wifiManager, wifiConfig, false);
        } else {
            log("connectToNewNetwork");
            // Reads the system's secure setting and falls back to 10 when it is absent.
            int numOpenNetworksKept = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 10);
            // removeOldConfig is true here only on the first call.
            success = WifiConnector.connectToNetwork(context,
                    cfg.getIpAddress(), wifiManager, result,
                    cfg.getPassword(), numOpenNetworksKept, removeOldConfig);
        }
        removeOldConfig = false; //不管成功失败，都设置为false
        return success;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        unregisterReceiver();
    }

    /**
     * Reports connected only when the last broadcast state is CONNECTED and an SSID matches the
     * target. That SSID is either the broadcast's extra info with quotes stripped, or the helper's
     * current SSID when the extra is empty; the current SSID is also checked as a second chance.
     */
    private boolean isWifiConnected() throws AccessException {
        if (networkInfo == null) {
            return false;
        } else {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                String bssid = networkInfo.getExtraInfo();
                String receiveWifi = null;
                if (!TextUtils.isEmpty(bssid)) {
                    receiveWifi = WifiHelper.stripQuotes(bssid);
                } else {
                    receiveWifi = getWifiHelper().getCurrentSsid();
                }
                if (receiveWifi.equals(ssid) || getWifiHelper().getCurrentSsid().equals(ssid)) {
                    log("receiveWifi " + receiveWifi);
                    return true;
                }
            }
        }
        return false;
    }

    private void registerReceiver() {
        // Registers at most once per instance; later calls do nothing while a receiver is held.
        if (receiver == null) {
            receiver = new WifiStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            getContext().registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceiver() {
        try {
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable e) {
            receiver = null;
            e.printStackTrace();
        }
    }

    /**
     * Returns 5 when the reporter finishes, and 2 when no matching connection info appears after
     * up to four lookups. It returns 1 when the threshold is -78 or lower, or when the best RSSI
     * exceeds the threshold. It returns 9 after six failed rounds.
     */
    private int approachAp() {
        int requestRssi = getRequest().priorityOf(target);
        int targetRssi = 0;
        if (getConnectConfig().isLongDistance()) {
            //执行长距离控制
            log("is in long distance " + requestRssi);
            // For example, a threshold of -70 becomes -80, which then takes the -78 early exit
            // below.
            requestRssi -= 10;
        }
        int retry = 6;
        log("approaching ");
        while (retry-- > 0) {
            if (getEventReporter().isFinished()) {
                return 5;
            }
            WifiInfo wifiInfo = getWifiHelper().getMatchingConnectionInfo(getContext(), ssid, false);
            int c = 3;
            // Makes up to three more lookups, 150 ms apart, before giving up on this round.
            while (c-- > 0 && wifiInfo == null) {
                if (getEventReporter().isFinished()) {
                    return 5;
                }
                SystemClock.sleep(150);
                wifiInfo = getWifiHelper().getMatchingConnectionInfo(getContext(), ssid, false);
            }

            if (wifiInfo == null) {
                return 2;
            } else {
                log("approaching rssi " + wifiInfo.getRssi());
                if (requestRssi <= -78) {
                    log("approaching no need to approach ");
                    return 1;
                } else {
                    // Uses the larger of the stored and the current RSSI. For example, stored -80
                    // and current -65 against a threshold of -70 gives -65 > -70, so the attempt
                    // succeeds and -65 is stored.
                    targetRssi = getConnectConfig().getRssi();
                    if (targetRssi < wifiInfo.getRssi()) {
                        targetRssi = wifiInfo.getRssi();
                    }

                    if (targetRssi > requestRssi) {
                        log("approaching successful ");
                        getConnectConfig().setRssi(targetRssi);
                        return 1;
                    } else {
                        log("approaching failed");
                        SystemClock.sleep(500);
                    }
                }
            }
        }
        // Stores the RSSI computed in the last failed round, after six rounds with 500 ms sleeps
        // between them.
        getConnectConfig().setRssi(targetRssi);
        return 9;
    }
}
