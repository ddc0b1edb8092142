/*
 * Turns Wi-Fi on when needed and allowed, then scans up to eight times to choose an access point
 * and store it as the connect config's record. selectTarget either returns the record matching a
 * known target (one whose rssi is positive) or records every whitelisted filter match by SSID,
 * keeping the strongest scan per name. doExecute then checks the first stored candidate against a
 * signal threshold. It returns 1 on a selection, 4 when Wi-Fi is off or turns off, and 3 when the
 * attempts run out.
 */
package com.torsano.accesscontrol.connection.core;

import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.WifiHelper;

/**
 * WIFI扫描任务
 */
public class WifiScanTask extends ConnectTask {
    /**
     * Pause between scan attempts, including after an empty scan.
     */
    private final int shortDelay = 300;
    private final int longDelay = 2500;
    private boolean enableWifi;

    public WifiScanTask(TaskThread thread, DeviceFilter filter, boolean enableWifi) {
        super(thread, filter);
        this.enableWifi = enableWifi;
    }

    /**
     * Sets the config's selected flag to true when Wi-Fi was already on and false when it had to
     * be switched on. In the switch-on case it polls every 100 ms for all 40 rounds, about 4 s,
     * and returns the last reading.
     */
    public boolean ensureWifiEnabled() {
        WifiHelper wifiHelper = WifiHelper.getInstance(getContext());
        boolean wifiEnable = wifiHelper.isWifiEnabled();

        if (wifiEnable) {
            getConnectConfig().setSelected(true);
            log("wifiEnable true");
        } else if (enableWifi) {
            log("wifiEnable false");
            wifiHelper.getWifiManager().setWifiEnabled(true);
            getConnectConfig().setSelected(false);
            int loopTimes = 40;
            while (loopTimes-- > 0) {//最多等待4秒
                try {
                    SystemClock.sleep(100);
                    wifiEnable = wifiHelper.isWifiEnabled();
                    if (wifiEnable && loopTimes <= 0) {
                        return wifiEnable;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return wifiEnable;
                }
            }
        } else {
            // Wi-Fi is off and this task may not turn it on.
            wifiEnable = false;
        }
        return wifiEnable;
    }

    @Override
    protected int doExecute() throws AccessException {
        // 先确保wifi是打开的,
        if (ensureWifiEnabled()) {
            log("start WIFI Scan");

            int retry = 8;

            DeviceRecord targetDevice = null;
            // Strongest candidate level seen so far; it starts far below any real level so the
            // first candidate always replaces it.
            int targetRrrsi = -100000;

            while (retry-- > 0) {
                // Wi-Fi switched off during scanning ends the task with 4.
                if(!getWifiHelper().isWifiEnabled()){
                    return 4;
                }
                log("Scan retry " + retry);

                boolean scanProgress = getWifiHelper().scan();
                log("Wifi scanProgress " + scanProgress);

                List<ScanResult> results = getWifiHelper().getScanResults();

                if (results == null || results.isEmpty()) {
                    SystemClock.sleep(shortDelay);
                    continue;
                }

                if (targetDevice == null) {
                    // Fetched once from the event reporter and reused on later attempts.
                    targetDevice = getEventReporter().getTaskState();
                }

                Object ret = selectTarget(results, targetDevice);

                if (ret != null) {
                    // With a positive target rssi, selectTarget never fills its map, so ret can
                    // only be the matching DeviceRecord. The stored rssi is set to -1 for this
                    // case.
                    if (targetDevice != null && targetDevice.getRssi() > 0) {
                        log("enter device connect no need filter");
                        final DeviceRecord device = (DeviceRecord) ret;
                        getConnectConfig().setRssi(-1);
                        getConnectConfig().setRecord(device);
                        return 1;
                    } else {
                        // Here the returned map is not read directly; its entries were already
                        // added to the config's name records, and only the first of those is
                        // checked.
                        List<ScanResultCache.NameScanRecord> candidates = getCandidates();
                        if (candidates.size() > 0) {

                            ScanResultCache.NameScanRecord nameScanRecord = candidates.get(0);
                            int rssi = nameScanRecord.getRssi();
                            DeviceRecord device = nameScanRecord.getRecord();
                            int minRssi = getRequest().priorityOf(device);

                            // Only a level stronger than any seen before is tested; an equal or
                            // weaker one is skipped and scanning goes on.
                            if (targetRrrsi < rssi) {
                                targetRrrsi = rssi;
                                log("selected  wifi " + device.getDevice() + "  rssi " + targetRrrsi + "  minRssi " + minRssi);

                                // The threshold is never stricter than -60. A priority of -70
                                // needs rssi ≥ -70, while a priority of -50 needs only rssi ≥ -60.
                                if (rssi >= (minRssi > -60 ? -60 : minRssi)) {
                                    getConnectConfig().setRssi(targetRrrsi);

                                    getConnectConfig().setRecord(nameScanRecord.record);
                                    return 1;
                                }
                            } else {
                                log("no more rssi");
                            }
                        }
                    }
                }

                // 只有在还要继续扫描才需要睡
                if (retry != 0) {
                    SystemClock.sleep(shortDelay);
                }
            }
        } else {
            return 4;
        }

        return 3;
    }

    /**
     * Overridable hook that supplies the candidates checked by doExecute.
     */
    protected List<ScanResultCache.NameScanRecord> getCandidates() {
        return getConnectConfig().getNameRecords();
    }

    public Object selectTarget(List<ScanResult> scan, DeviceRecord targetDevice) {

        WifiHelper wifiHelper = getWifiHelper();
        HashMap<String, DeviceRecord> wifi = new HashMap<String, DeviceRecord>();

        for (final ScanResult result : scan) {
            // Skips unknown or empty SSIDs and ad-hoc (IBSS) networks.
            if ("<unknown ssid>".equals(result.SSID)
                    || TextUtils.isEmpty(result.SSID)
                    || result.capabilities.contains("[IBSS]")
                    ) {
                continue;
            }

            if (targetDevice == null || targetDevice.getRssi() <= 0) {
                String name = WifiHelper.stripQuotes(result.SSID);

                // A repeated name keeps its first record but swaps in the scan result with the
                // higher level.
                if (wifi.containsKey(name)) {
                    DeviceRecord record = wifi.get(name);
                    ScanResult tmp = (ScanResult) record.getDevice();
                    if (tmp.level < result.level) {
                        record.setDevice(result);
                    }
                    continue;
                }

                DeviceFilter filter = getRequest();
                DeviceRecord record = filter.findDevice(new Object[]{result});
                // Only filter matches that are whitelisted enter the map.
                if (record != null && filter.isWhitelisted(record)) {
                    wifi.put(name, record);
                }
            } else {
                DeviceRecord record = getRequest().findDevice(new Object[]{result});

                if (record != null) {
                    // Matches the target on equal rssi, together with either a null address or the
                    // same address; the first such result wins.
                    if (record.getAddress() == null && record.getRssi() == targetDevice.getRssi()) {
                        return record;
                    } else if (record.getAddress() != null && record.getAddress().equals(targetDevice.getAddress()) &&
                            record.getRssi() == targetDevice.getRssi()) {
                        return record;
                    }


                }
            }
        }

        if (!wifi.isEmpty()) {
            for (Map.Entry<String, DeviceRecord> entry : wifi.entrySet()) {
                DeviceRecord record = entry.getValue();
                ScanResult scanResult = (ScanResult) record.getDevice();

                // Adds each distinct SSID with its strongest level to the config's name records.
                getConnectConfig().addNameRecord(entry.getKey(), scanResult.level, record);
            }

            return wifi;
        }

        return null;

    }

}
