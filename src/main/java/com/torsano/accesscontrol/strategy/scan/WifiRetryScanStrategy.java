/*
 * Waits for scan log entries from the ScanManager, then accepts the first entry if its RSSI
 * reaches a threshold, or otherwise records it as seen but too weak. execute first makes sure
 * Wi-Fi is on, then uses one shared budget of 30 iterations for two phases: waiting for any
 * result, then re-checking the list head every 100 ms. A strong-enough head goes to selectResult,
 * which posts action 1. Running out of iterations ends in handleOverTime, which with retry enabled
 * first sends a retry-near-the-door notice.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.WifiAdmin;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.model.DeviceConfig;

import java.util.List;

public class WifiRetryScanStrategy extends BaseScanStrategy<ScanManager.LogEntry> {
    /**
     * When true, selectResult skips the TRIGGER notice and handleOverTime adds the retry notice.
     */
    private boolean retryEnabled; //是否重試

    public WifiRetryScanStrategy(DeviceConfig model, boolean retry) {
        super(model);
        retryEnabled = retry;
    }

    protected List<ScanManager.LogEntry> getResults() {
        return getConfig().getLogs();
    }


    @Override
    public void execute() {
        // If Wi-Fi could not be turned on, this posts action 2 and stops.
        if (!ensureWifiEnabled()) { //开启wifi
            getContext().postAction(2);
            return;
        }
        boolean hasIt = false;
        int max = -1000;
        ScanManager model = getConfig();
        // Example: if results first appear on the 10th check, count is 20 when the first loop
        // breaks, leaving 20 passes for the second loop. If none appear, count ends at -1 and the
        // second loop is skipped.
        int count = 30;
        while (count-- > 0) {
            if (!getResults().isEmpty()) {
                SystemClock.sleep(150);
                break;
            } else {
                SystemClock.sleep(100);
            }
        } // 等待搜索扫描结果
        // 剩余的计数继续用于筛选结果
        ScanResult2 maxResult = null;
        while (count-- > 0) {
            List<ScanManager.LogEntry> list = getResults();
            if (list.size() > 0) {
                // Each pass looks only at the first entry.
                ScanManager.LogEntry logEntry = list.get(0);
                max = logEntry.getRssi(); // 获取最大值的信号强度
                maxResult = logEntry.getCallback();
                BaseStrategy helper = getMetrics();
                int minRssi = helper.resolveCode(maxResult.getMajor()); // 获取当前最小的rssi最小值，根据字符串设置
                getContext().log("selected rssi " + max + "  minRssi " + minRssi);
                // The threshold is never above -60, e.g. a resolved -50 becomes -60, while -75
                // stays.
                if (minRssi > -60) {
                    minRssi = -60;
                }
                // With a threshold of -60, a reading of -70 is marked weak and polling continues,
                // while -55 is selected at once.
                if (max < minRssi ) {
                    hasIt = true;
                } else {
                    model.setLevel(max); // 变量设置扫面到的信号强度
                    model.setCallback(logEntry.callback);
                    selectResult(list);// 选出符合条件的设备
                    return;
                }

            }

            SystemClock.sleep(100);
        }
        // A weak device stores the last-seen level and callback, posts action 4, then calls
        // handleOverTime(false); nothing seen gives handleOverTime(true).
        if (hasIt) {
            model.setLevel(max);
            model.setCallback(maxResult);
            getContext().postAction(4);
        }
        handleOverTime(!hasIt);
    }

    @Override
    public void handleOverTime(boolean passive) {
        if(retryEnabled) {
            getContext().log("Wifi  In retryScan failed");
            getContext().sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
        }
        super.handleOverTime(passive);
    }

    /**
     * Always takes the first entry and posts action 1 before storing its callback.
     */
    protected void selectResult(List<ScanManager.LogEntry> list) {
        ScanManager.LogEntry logEntry = list.get(0);
        TaskHost context = getContext();
        context.postAction(1);
        getConfig().setCallback(logEntry.callback);
        if (!retryEnabled) {
            context.sendNotice(AccessControlManager.NoticeType.TRIGGER);
        }
    }
    /**
     * If Wi-Fi is already on, this flags the config and returns true. Otherwise, unless the server
     * type is 4, it requests Wi-Fi and waits; server type 4 returns false without trying.
     */
    public boolean ensureWifiEnabled() { // 是否打开wifi
        boolean enable = true;
        Context context1 = getContext().getContext();
        WifiAdmin mst = WifiAdmin.getInstance(context1);
        if (mst.isWifiEnabled()) {
            getConfig().setEnabled(true);
            getContext().log("wifiEnable true");
        } else {
            if (config.getServerType() != 4) {
                getContext().log("wifiEnable false");
                mst.getWifiManager().setWifiEnabled(true);
                getConfig().setEnabled(false);
                enable = false;
                int total = 30;
                // 等待wifi开启，最多约3秒
                while (true) {
                    // The counter drops before each 100 ms sleep, giving at most 30 checks (about
                    // 3 seconds); the last reading is returned.
                    total--;
                    try {
                        SystemClock.sleep(100);
                        enable = mst.isWifiEnabled();
                        if (enable || total <= 0) {
                            return enable;
                        }
                    } catch (Exception e) {
                        // On an exception, the last known state is returned.
                        Log.e("AccessControl", "WaitForWifiEnableThread Exception");
                        return enable;
                    }
                }
            }
            enable = false;
        }
        return enable;
    }
}
