/*
 * Joins the Wi-Fi access point named in a scan result, then checks by signal strength that the
 * user is close enough before reporting success. start() reads the target SSID and BSSID from the
 * host's scan result and picks a 7 s or 10 s wait. execute() either connects through WifiAdmin and
 * registers a broadcast receiver, or, when already on that SSID, goes straight to the approach
 * check. The receiver starts the approach check when the target network reports CONNECTED and
 * restarts the connect otherwise, while isRunning() enforces the overall wait and re-enables the
 * last network every 2 s. Outcomes reach the host as numeric actions and notices, and finish()
 * lets its notices go out only once.
 */
package com.torsano.accesscontrol.strategy.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.Job;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.ScanStrategy;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.DistanceFilter;
import com.torsano.accesscontrol.hardware.WifiAdmin;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.scan.result.ScanResult2;

/**
 * 连接设备的wifi热点
 */
public class WifiConnectStrategy implements ScanStrategy {

    private WifiAdmin wifiHelper;
    private DeviceConfig config;
    private String ssid;
    private String bssid;
    private WifiStateReceiver receiver;
    private long startTime;
    /**
     * Time the last connect or re-enable was issued; isRunning re-enables the network once 2000 ms
     * have passed since then.
     */
    private long lastRetryTime;
    private long waitTimeMs;
    /**
     * Guards finish(), so restoring the previous connection and sending its notices happen at most
     * once per instance.
     */
    private boolean finished = false;
    private TaskHost session;
    private ScanManager link = null;
    /**
     * When false, start() asks WifiAdmin to remember the network for the config's serial.
     */
    private boolean shouldCleanup = false;
    private ScanResult2 request;

    public WifiConnectStrategy(DeviceConfig config, boolean shouldCleanup) {
        this.config = config;
        this.shouldCleanup = shouldCleanup;
    }

    @Override
    public void start(TaskHost host) {
        this.session = host;
        this.wifiHelper = WifiAdmin.getInstance(session.getContext());
        if (!shouldCleanup) {
            this.wifiHelper.rememberNetwork(config.getSerial());
        }
        link = host.getManager();
        // An enabled link gets 7000 ms to connect; otherwise it gets 10000 ms.
        if (link.isEnabled()) {
            // 加大wifi的连接等待时间
            waitTimeMs = 7000;
        } else {
            waitTimeMs = 10000;
        }
        request = link.getCallback();
        ssid = (String) request.getDevice();
        // The tag must be an android.net.wifi.ScanResult; any other type throws ClassCastException
        // here.
        bssid = ((android.net.wifi.ScanResult) request.getTag()).BSSID;
        session.log("startConnect init waitTime " + waitTimeMs);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void execute() {
        boolean connected = false;
        String currentSsid = wifiHelper.getUnquotedSsid();
        // A null current SSID, meaning no network, also takes the connect path.
        if (currentSsid == null || !ssid.equals(currentSsid)) {
            // 移除之前的配置信息
            WifiConfiguration oldConfig = wifiHelper.findConfigBySsid(currentSsid);
            // 创建连接并等待回调
            int retry = 5;
            // Makes up to 5 attempts with no pause between them, disconnecting the same old
            // network each time; the first success registers the receiver and ends the loop.
            do {
                retry--;
                // 移除之前的配置信息
                if (null != oldConfig) {
                    session.log("移除配置 " + oldConfig.toString());
                    wifiHelper.disconnectNetwork(oldConfig.networkId);
                }

                if (wifiHelper.connectToWifi(config, ssid, bssid)) {
                    session.log("添加配置成功 " + ssid);
                    connected = true;
                    // 连接到设备的wifi热点成功后需要注册监听联网完成的回调事件
                    registerReceiver();
                    // 重试
                    lastRetryTime = System.currentTimeMillis();
                    break;
                }
                session.log("添加配置失败 " + ssid);
            } while (retry > 0);

            // 连接失败
            if (!connected) {
                // finish(false) posts action 2 with its notices, and action 5 follows.
                finish(false);
                session.postAction(5);
            }
        } else {
            session.log("wifi already connect " + currentSsid);
            approach();
        }
    }

    private void registerReceiver() {
        receiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        session.getContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public boolean isRunning() {
        boolean overTime = false;
        // 这里轮询等待wifi连接上，超过指定的等待时间后未连上则表示超时失败
        if ((System.currentTimeMillis() - startTime) > waitTimeMs) {
            overTime = true;
        } else if ((System.currentTimeMillis() - lastRetryTime) >= 2000) {
            // 连接超时后尝试重连
            session.log("retryConnect");
            lastRetryTime = System.currentTimeMillis();
            wifiHelper.enableLastNetwork();
        }
        return overTime;
    }

    @Override
    public void release() {
        if (receiver != null) {
            unregisterReceiver();
        }
    }

    /**
     * Setting receiver to null after unregistering makes the receiver's own null check drop
     * broadcasts still in flight; a Throwable from unregistering is printed and swallowed.
     */
    private void unregisterReceiver() {
        try {
            // 删除WIFI回调广播监听者
            if (receiver != null) {
                session.getContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        session.log("onOverTime " );
        finish(false);
    }

    /**
     * Unregisters first, so the next execute() registers a fresh receiver, and reposts execute()
     * as a host job instead of running it inside the broadcast or approach job.
     */
    private void restartConnect() {
        unregisterReceiver();
        session.postJob(new Job() {

            @Override
            public void run() {
                execute();
            }
        });
    }

    private void finish(boolean overTime) {
        // The check-and-set is synchronized, so concurrent calls from the approach job and stop()
        // send the notices only once.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        wifiHelper.restoreConnection();
        // The link counts as near at -60 or stronger; for example, -55 is near and -70 is not.
        boolean isNear = link.getLevel() >= -60 ? true : false;

        // When overTime is false (connect failed or stopped), this posts action 2, plus a
        // retry-near-the-door notice when near. When it is true (approach failed), it posts action
        // 4, plus a too-far-away notice when near. Both cases then add OPERATE_OVERTIME.
        if (!overTime) {
            if (isNear) {
                session.sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
            }
            reportState(2);
        } else {
            if (isNear) {
                session.sendNotice(AccessControlManager.NoticeType.BE_TOO_FAR_AWAY);
            }
            reportState(4);
        }
        session.sendNotice(AccessControlManager.NoticeType.OPERATE_OVERTIME);
    }

    private void reportState(int state) {
        session.postAction(state);
    }

    /**
     * 开始靠近门锁
     */
    private void approach() {
        session.postJob(new Job() {
            // These counters belong to this one Job, so each approach() call gets its own budget
            // of 6 reads.
            private int retries = 6;
            private final int delayMs = 500;

            @Override
            public void run() {
                int rssi = 0;
                int slotConfig = request.getMajor();
                int high = config.getSlotHigh(slotConfig);
                DistanceFilter filter = null;
                // 对超时的锁降低门禁靠近门锁的阀值
                if (link.isTimeout()) {
                    session.log("is in long distance " + high);
                    filter = new DistanceFilter(1, high - 10);
                } else {
                    session.log("is in short distance " + high);
                    filter = new DistanceFilter(1, high);
                }
                link.updateTimestamp();
                session.log("approaching ");
                // Each of the 6 rounds reads the connection info for the target SSID. A missing
                // reading waits 50 ms, except in the third round (retries is 3 after the
                // decrement), which restarts the connect instead.
                while (retries-- > 0) {
                    WifiInfo info = wifiHelper.getMatchingConnectionInfo(session.getContext(), ssid, false);
                    if (info == null) {
                        if (retries == 3) {
                            restartConnect();
                        } else {
                            SystemClock.sleep(50);
                        }
                        continue;
                    }
                    session.log("approaching rssi " + info.getRssi());
                    int c = info.getRssi();
                    // A reading of -78 or weaker in any round posts action 4 at once, without
                    // running the filter.
                    if (c <= -78) {
                        // 只要有一次小于-78则表示用户未靠近门禁,不需要再进行靠近策略,直接退出
                        session.log("approaching no need to approach ");
                        session.postAction(4);
                        return;
                    }
                    // Uses the stronger of the host's level and this reading; for example, a level
                    // of -70 and a reading of -62 give -62.
                    rssi = link.getLevel();
                    if (rssi < info.getRssi()) {
                        rssi = info.getRssi();
                    }
                    // 靠近门禁瞬间的结果来处理
                    if (filter.detect(new long[]{0, 0, 0, 0, 0, 0}, new double[]{0, 0, 0,
                            0, 0, Double.valueOf(rssi)})) {
                        session.log("approaching successful ");
                        // 设置信号强度
                        link.setLevel(rssi);
                        session.postAction(4);
                        return;
                    }
                    session.log("approaching failed");
                    SystemClock.sleep(delayMs);
                }
                // 设置信号强度
                link.setLevel(rssi);
                finish(true);
                session.postAction(5);
            }
        });
    }

    /**
     * WiFi状态处理广播
     */
    final class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Here this is the receiver instance, so the lock serializes broadcasts to this
            // receiver only.
            synchronized (this) {
                // Drops broadcasts that arrive after unregisterReceiver has set the field to null.
                if (receiver == null) {
                    return;
                }
                // 锁WIFI状态的改变
                if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    if (config != null) {
                        NetworkInfo networkInfo = (NetworkInfo) intent
                                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            String currentSSID;
                            String extraInfo = networkInfo.getExtraInfo();
                            // Prefers the SSID in the NetworkInfo extra info, falling back to
                            // WifiAdmin's current SSID when that is empty.
                            if (!TextUtils.isEmpty(extraInfo)) {
                                currentSSID = WifiAdmin.stripQuotes(extraInfo);
                            } else {
                                currentSSID = WifiAdmin.stripQuotes(wifiHelper.getCurrentSsid());
                            }

                            // A CONNECTED report for another network restarts the connect, which
                            // unregisters this receiver and registers a new one.
                            if (currentSSID.equals(ssid)) {
                                session.log("start wait sSid " + currentSSID);
                                // approach() only posts a job; the receiver is unregistered right
                                // after, so later broadcasts cannot start a second approach.
                                approach();
                                unregisterReceiver();
                            } else {
                                session.log("retryConnect connectWifi");
                                restartConnect();
                            }
                        }
                    }
                } else {
                    session.log("hahaha " + intent + "  " + intent.getExtras());
                }
            }
        }
    }
}
