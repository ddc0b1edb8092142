/*
 * Scans Wi-Fi access points for configured devices: each batch of results is reduced to one entry
 * per matched SSID, the hits are logged, and onScanFinished posts action 1 if any batch matched
 * and action 2 if none did. When sound is disabled the scan is skipped and action 1 is posted at
 * once.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.WifiAdmin;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.model.DeviceConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiDeviceScanStrategy extends WifiScanStrategy {
    /**
     * Set by any matching batch and never cleared, so it stays true for later scans by this
     * instance.
     */
    private boolean hasResults = false;


    private DeviceConfig model;

    public WifiDeviceScanStrategy(DeviceConfig model) {
        super(2500, 500);
        this.model = model;
    }

    @Override
    public void execute() {
        if (!AccessControlManager.soundEnabled) {
            getContext().postAction(1);
        } else {
            super.execute();
        }
    }

    @Override
    public boolean onResults(List<ScanResult> results) {
        boolean ret = false;
        getHelper();
        final HashMap<String, Object[]> keys = new HashMap();
        for (ScanResult result : results) {
            // Drops hidden or unknown SSIDs and ad-hoc [IBSS] networks.
            if (!"<unknown ssid>".equals(result.SSID) && !TextUtils.isEmpty(result.SSID)
                    && !result.capabilities.contains("[IBSS]")) {
                String ssid = WifiAdmin.stripQuotes(result.SSID); // 去掉引号
                if (keys.containsKey(ssid)) { // 是否已经扫面到了
                    Object[] objects = keys.get(ssid);
                    ScanResult strongest = (ScanResult) objects[0];
                    int lastlevel = strongest.level;
                    int currentlevel = result.level;
                    // Levels are negative dBm, so larger is stronger: -50 replaces -70, while the
                    // match and its tag stay from the first sighting.
                    if (lastlevel < currentlevel) {
                        objects[0] = result;
                        keys.put(ssid, objects);
                    }
                } else {
                    // Only a first sighting is matched and filtered; an SSID that fails stays out
                    // of the map, so a later sighting of it is tested again.
                    BaseStrategy helper = getMetrics();
                    ScanResult2 match = helper.scanDevice(ssid);
                    if (match != null) { // 是否匹配
                        if (helper.acceptFilter(match.getPayload(), match.getMajor())) {
                            match.setTag(result);
                            keys.put(ssid, new Object[]{result, match});
                        }
                    }
                }
            }
        }
        if (!keys.isEmpty()) { // 是否命中
            Set<Map.Entry<String, Object[]>> entries = keys.entrySet();
            for (Map.Entry<String, Object[]> objectEntry : entries) {
                Object[] key = objectEntry.getValue();
                ScanResult result = (ScanResult) key[0];
                // Each hit is logged once with its strongest level.
                getConfig().addLog(objectEntry.getKey(), result.level, (ScanResult2) key[1]);
            }
            hasResults = true;
            ret = true;
        }
        return ret;
    }

    @Override
    public void onScanFinished() {
        if (hasResults) {
            getContext().postAction(1);
        } else {
            getContext().log("Scan failed");
            getContext().postAction(2);
        }
    }
}
