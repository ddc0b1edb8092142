/*
 * Scans for Bluetooth LE devices until one passes the request's range and whitelist checks, then
 * stores it in the scan cache for the connect step. doExecute first makes sure Bluetooth is on and
 * arms a scan timeout. It then loops: processScanResults inspects the cached records, and a wait
 * step runs. On API 26+ that step starts the scan once and pauses about 100 ms; below API 26 it
 * starts, restarts or retries the scan and waits for a callback. Platform callbacks run
 * onDeviceFound, which filters through the request, appends to the shared cache and wakes the loop
 * under the monitor.
 */
package com.torsano.accesscontrol.connection.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.BleGattManager;
import com.torsano.accesscontrol.model.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

@TargetApi(18)
public class BleScanTask extends ConnectTask {
    /**
     * Kept so stale callbacks can be told apart: a callback object that no longer equals this
     * field is stopped rather than processed.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private ScanCallback scanCallback;
    /**
     * Counts polls that found a non-empty record list; reaching 4 lets processScanResults evaluate
     * records before the 400 ms warm-up ends.
     */
    private int scanCount;


    private DeviceRecord device = null;
    /**
     * The last record evaluated, compared by identity so the same head record is not re-checked on
     * every poll.
     */
    private ScanResultCache.ScanRecord lastScanRecord;
    private DeviceRecord lastRecord;
    private boolean scanFailed = false;
    private long scanStartTime;
    private boolean scanStarted = false;
    /**
     * Set once any record passed the request's range check; getFailureCode then decides by maxRssi
     * instead of the generic code.
     */
    private boolean distanceChecked = false;
    /**
     * Set when a record failed the whitelist check; getFailureCode gives it priority and returns
     * 8.
     */
    private boolean permissionDenied = false;
    /**
     * Strongest RSSI among in-range records; starts far below any real reading, so the first
     * in-range record replaces it.
     */
    private int maxRssi = -1000;
    private boolean restarted = false;
    /**
     * Budget of stop calls for stale callbacks, spent by consumeRetry; after 5 stale callbacks
     * they are still ignored but no longer stopped.
     */
    private int scanRetries = 5;
    private ScanListener scanListener = null;
    /**
     * When true, ensureBluetoothOn tries to switch the adapter on; when false, a disabled adapter
     * makes doExecute return 4.
     */
    private boolean ensureBluetoothEnabled = true;
    /**
     * Service UUID strings from the settings' host list; on API 21+ each one becomes its own
     * ScanFilter.
     */
    private String[] serviceUuids;
    /**
     * Settings token; when non-null, processScanResults skips the warm-up wait and evaluates the
     * first poll's records at once.
     */
    private String filterName;

    public BleScanTask(TaskThread host, DeviceFilter request , boolean ensureBluetoothEnabled) {
        this(host ,request,ensureBluetoothEnabled,null);
    }
    /**
     * Captures the settings' host list and token once, here; the scan code reads these fields, not
     * the settings.
     */
    public BleScanTask(TaskThread host,  DeviceFilter request , boolean ensureBluetoothEnabled,ScanListener scanListener) {
        super(host, request);
        this.serviceUuids = getSettings().getHosts();
        this.filterName = getSettings().getToken();
        this.ensureBluetoothEnabled = ensureBluetoothEnabled;
        this.scanListener = scanListener;
    }

    /**
     * Returns 4 when Bluetooth cannot be enabled, 7 after an unrecoverable scan failure, and 1
     * once a device is accepted, but only when no listener is set. With a listener, each match is
     * reported and scanning goes on until an exception, such as the timeout thrown by cleanup,
     * ends it.
     */
    @Override
    protected int doExecute() throws AccessException {
        // The "scanStart" event is delayed by 500 ms; processScanResults calls cancelDelayed as
        // soon as the cache has records.
        getEventReporter().triggerDelayed("scanStart", 500);
        if (ensureBluetoothOn()) {
            getBleHelper().printConnectedDevices();
            // Arms the overall scan timeout before polling; on API 26+, cleanup checks it on every
            // pass.
            updateScanDuration();
            // The start time and poll count feed the warm-up rule in processScanResults.
            scanStartTime = System.currentTimeMillis();
            scanCount = 0;
            while (true) {
                int status = processScanResults();
                if (status == 1) {//扫描到后跳出循环
                    if(scanListener == null){
                        return status;
                    }
                }
                // API 26+ keeps one scan running and polls every 100 ms; older versions block on
                // callbacks and can restart or retry the scan.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        cleanup();
                    } finally {
                        // Removes the pending wake-up, even when cleanup threw, so it cannot fire
                        // into a later wait.
                        if(stopRunnable != null){
                            getHandler().removeCallbacks(stopRunnable);
                        }
                    }
                } else {
                    scanLowVersion();
                }
                //扫描失败 结束扫描
                if (scanFailed) {
                    // Reached on API 26+ after onScanFailed or a start exception; below API 26,
                    // only after scanLowVersion has used up its three retries.
                    getEventReporter().triggerMixMode("scanError");
                    return 7;
                }
            }
        }
        return 4;
    }

    /**
     * One poll step for API 26+. It throws AccessException once the scan timeout has passed and
     * starts the scan if it is not running. It then waits until a scan callback calls
     * notifyWaiter, or until the 100 ms runnable does.
     */
    private void cleanup() throws AccessException {
        if(isTimedOut()){
            throw new AccessException("event Over Time");
        }
        if (!scanStarted) {//如果扫描没有开始 重新开始扫描
            // startScan returns false on a start error, so scanStarted stays false and the next
            // pass tries again.
            scanStarted = startScan();
        }

        // A new runnable is made on each pass and kept in the field, so doExecute and onFinish can
        // remove it.
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (getMonitor()) {
                    notifyWaiter();
                }
            }
        };
        log("startScanForAndroidO");
        // The 100 ms delay bounds each wait, so processScanResults runs again soon even when no
        // advertisement arrives.
        getHandler().postDelayed(stopRunnable, 100);
        awaitNotify();//等待扫到一次停止 设备回调
    }

    private Runnable stopRunnable  = null;

    /**
     * Wait step below API 26: starts the scan or, if it is running, checks for a watchdog restart,
     * then waits for a callback. Trace of a failing start: code becomes 1 and handleScanError sets
     * scanFailed, so the loop resets and tries again after 300 ms. On the fourth failure
     * retryCount is spent, code becomes 0, and doExecute sees scanFailed and returns 7.
     */
    private void scanLowVersion() throws AccessException {
        int retryCount = 3;
        int code = 0;
        do {
            log("startScanAndCheck");
            if (!scanStarted) {//如果扫描没有开始 重新开始扫描 检测扫描过程中是否出现错误
                if (!startScan()) {
                    code = 1;
                } else {
                    code = 0;
                }
            } else {//如果扫描开始了 检测是否需要重启扫描
                restartScanIfNeeded();
            }
            // A failed start leaves code at 1, which skips the wait and goes straight to the retry
            // check.
            if (code == 0) {
                scanStarted = true;
                awaitNotify();//等到扫描回调 通知检查是否出现错误 如果出现错误 就重试
            }
            //扫描失败 重试扫描
            if (scanFailed && retryCount-- > 0) {
                log("scan error");
                // Clearing both flags makes the next pass start a fresh scan instead of checking
                // for a restart.
                scanStarted = false;
                scanFailed = false;
                SystemClock.sleep(300);
                code = 1;
            } else {
                // Success, or a failure with no retries left, ends the loop; a remaining failure
                // is left in scanFailed for doExecute.
                code = 0;
            }
        } while (code != 0);
    }

    /**
     * Chooses the code after the scan gives up: 8 if the whitelist refused any nearby device, else
     * 3 unless some device passed the range check. In that case the strongest in-range RSSI and
     * the last record are saved to the cache. The boundary is -90: a best reading of -95 gives 3,
     * while -70 gives 9.
     */
    @Override
    protected int getFailureCode() {
        int code;
        if (permissionDenied) {
            code = 8;
        } else if (distanceChecked) {
            //距离检测过
            getConnectConfig().setRssi(maxRssi);
            getConnectConfig().setRecord(lastRecord);
            if (maxRssi < -90) {//距离远
               code = 3;
            } else {
                return 9;
            }
        } else {
            code = 3;
        }
        return code;
    }

    /**
     * 更新扫描持续时间
     */
    private void updateScanDuration() {
        // Picks the timeout by server type: type 4 uses the read timeout, type 1 the connect
        // timeout, and all others the write timeout.
        DeviceConfig config = getSettings();
        int duration = config.getWriteTimeout();
        if(config.getServerType() == 4){
            duration = config.getReadTimeout();
        }else if(config.getServerType() == 1){
            duration = getSettings().getConnectTimeout();
        }
        //高版本系统 扫描时间至少6秒
        if (Build.VERSION.SDK_INT > 23 && duration < 6000) {
            // Example: a 3000 ms write timeout on API 24 is raised to 6000 ms; on API 23 it stays
            // at 3000 ms.
            duration = 6000;
        }

        startTimeout(duration);
    }

    /**
     * 确保蓝牙已经开启
     *
     * @return 蓝牙是否已开启
     */
    private boolean ensureBluetoothOn() {
        // When the adapter is off and auto-enable is allowed, it first asks the adapter to enable
        // itself. If that call is refused, it launches the system enable request as a new task and
        // polls every 500 ms for up to 4 s. Once the adapter is on, it pauses a further 2 s.
        BluetoothAdapter adapter = getBleHelper().getAdapter();
        if (!adapter.isEnabled()) {//蓝牙未开启
            if (ensureBluetoothEnabled) {//自动开启蓝牙
                //先静默开启
                if (!adapter.enable()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                    for (int i = 0; i < 8; i++) {
                        SystemClock.sleep(500);
                        if (adapter.isEnabled()) {
                            SystemClock.sleep(2000);
                            return true;
                        }
                    }
                    return false;
                } else {
                    // enable() returning true only starts the switch-on, so after reporting the
                    // event this waits 2 s and lets the final isEnabled decide.
                    getEventReporter().triggerMixMode("bleNoEnable");
                    SystemClock.sleep(2000);
                }
            }
        }
        // Also reached when auto-enable is off, so a disabled adapter then returns false.
        return adapter.isEnabled();
    }

    /**
     * 处理扫描结果
     *
     * @return 0 继续扫描 1 执行连接操作
     */
    private int processScanResults() {
        // Only the head of the filtered cache list is evaluated. Example without a token: a first
        // poll at 150 ms, with one record and scanCount 1, keeps waiting. A poll after 400 ms, a
        // list of 3 or more records, or the fourth non-empty poll goes on to check the record.
        DeviceFilter request = getRequest();
        List<ScanResultCache.ScanRecord> scanRecords = getScanRecords();
        if (scanRecords != null && !scanRecords.isEmpty()) {

            getEventReporter().cancelDelayed();

            scanCount++;
            if (
                    filterName != null ||
                            (
                            scanRecords.size() >= 3 || System.currentTimeMillis() - scanStartTime > 400 || scanCount >= 4
                            )) {
                log("other time " + (System.currentTimeMillis() - scanStartTime) + "  count " + scanCount);
                ScanResultCache.ScanRecord record = scanRecords.get(0);
                // The same head object as last time was already judged, so it is skipped until the
                // cache list changes.
                if (record == lastScanRecord) {
                    log("sample Device");
                } else {
                    lastScanRecord = record;
                    lastRecord = lastScanRecord.getRecord();
                    // A record without a DeviceRecord cannot be checked for range or whitelist.
                    if (lastRecord == null) {
                        log("invalid Device");
                    } else {
                        // 距离限制
                        if (!request.isInRange(lastRecord)) {
                            //距离不合符
                            log("no distanceLimit");
                            //距离不合符时 已授权则继续连接
                            if (request.isWhitelisted(lastRecord)) {
                                // An out-of-range device is still accepted when the whitelist
                                // allows it.
                                handleFoundDevice(scanRecords, lastRecord);
                                return 1;
                            } else {
                                // Remembered so that getFailureCode returns 8 if nothing is
                                // accepted later.
                                permissionDenied = true;
                                log("hasPermission no " + lastRecord.getAddress() + "   " + lastRecord.getRssi());
                            }
                        } else {
                            //距离合符
                            distanceChecked = true;

                            // Only in-range readings feed maxRssi, which getFailureCode uses to
                            // judge distance.
                            if (lastScanRecord.getRssi() > maxRssi) {
                                maxRssi = lastScanRecord.getRssi();
                            }
                            // The request supplies a per-device RSSI threshold. Example: with a
                            // threshold of -75, a reading of -70 passes and -80 keeps scanning.
                            int threshold = request.priorityOf(lastRecord);

                            log("threshold:>>>>" + threshold);
                            if (lastScanRecord.getRssi() >= threshold) {
                                //且扫描信号值大于限制值
                                log("distance yes");
                                // 授权检查
                                if (request.isWhitelisted(lastRecord)) {
                                    handleFoundDevice(scanRecords, lastRecord);
                                    return 1;
                                } else {
                                    permissionDenied = true;
                                    log("hasPermission no " + lastRecord.getAddress() + "  " + lastRecord.getRssi());
                                }
                            } else {
                                //信号弱或距离远 继续扫描
                                log("distance no 2");
                            }
                        }
                    }
                }
            } else {
                log("no wait enoughTime");
            }
        } else {
            log("empty List");
        }

        // 设备不合规 继续等待
        return 0;
    }

    /**
     * Scan path below API 21. The callback is created once and reused. Every callback, stale or
     * not, re-arms the watchdog before the stale check. Returns false and flags the failure when
     * the adapter refuses the scan or throws.
     */
    private boolean startLowVersionScan() {
        log("executeScan startLowVersionScan ");
        if (leScanCallback == null) {
            leScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    synchronized (getMonitor()) {
                        resetTimeout();
                        if (!stopLowVersionScan(this)) {
                            onDeviceFound(device, scanRecord, rssi);
                        }
                    }
                }
            };
        }
        boolean started = true;
        try {
            if (!getBleHelper().getAdapter().startLeScan(leScanCallback)) {
                handleScanError();
                started = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleScanError();
            started = false;
        }
        return started;
    }

    /**
     * Stores the head record's RSSI and the accepted device in the cache for the connect step, and
     * informs the listener if there is one.
     */
    private void handleFoundDevice(List<ScanResultCache.ScanRecord> scanRecords, DeviceRecord device) {
        ScanResultCache.ScanRecord scanRecord = scanRecords.get(0);
        getConnectConfig().setRssi(scanRecord.getRssi());
        getConnectConfig().setRecord(device);

        if (scanListener != null) {
            scanListener.onDeviceFound(device, scanRecord.getRssi());
        }
    }

    private List<ScanResultCache.ScanRecord> getScanRecords() {
        return getConnectConfig().getScanRecords(getThread());
    }

    /**
     * API 21 and later use the BluetoothLeScanner path; older versions use the adapter's
     * startLeScan.
     */
    private boolean startScan() {
        if (Build.VERSION.SDK_INT >= 21) {
            return startHighVersionScan();
        } else {
            return startLowVersionScan();
        }
    }

    /**
     * Watchdog: if no scan callback arrives for 800 ms, watchdogRunnable sets restartPending and
     * wakes the waiter. It is not re-armed once the task is cancelled.
     */
    private void resetTimeout() {
        if (!isCancelled()) {
            getHandler().removeCallbacks(watchdogRunnable);
            getHandler().postDelayed(watchdogRunnable, 800);
        }
    }

    /**
     * Setting restartPending only matters below API 21, where restartScanIfNeeded acts on it.
     */
    private Runnable watchdogRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (getMonitor()) {
                if (!isCancelled()) {
                    restartPending = true;
                    getMonitor().notify();
                }
            }
        }
    };


    /**
     * Builds one ScanFilter per service UUID and reuses the builder, so each build captures the
     * UUID just set. With no UUIDs, the empty filter list leaves results unfiltered. Low-latency
     * mode, plus aggressive matching on API 23+, favours fast discovery.
     */
    @TargetApi(21)
    private boolean startHighVersionScan() {
        log("executeScan startHighVersionScan");

        List<ScanFilter> scanFilters = new ArrayList<>();
        ScanFilter.Builder builder = new ScanFilter.Builder();

        boolean started = true;
        if (serviceUuids != null) {
            for (String serviceUuid : serviceUuids) {
                builder.setServiceUuid(ParcelUuid.fromString(serviceUuid));
                scanFilters.add(builder.build());
            }
        }

        ScanSettings.Builder sb = new ScanSettings.Builder();
        sb.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sb.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        }
        ScanSettings scanSettings = sb.build();

        if (scanCallback == null) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    log("onScanResult");
                    super.onScanResult(callbackType, result);

                    // Handled under getMonitor(), the same lock the wake-up runnables hold.
                    synchronized (getMonitor()) {
                        resetTimeout();
                        if (!stopHighVersionScan(this)) {
                            onDeviceFound(result.getDevice(), result.getScanRecord().getBytes(), result.getRssi());
                        }
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    synchronized (getMonitor()) {
                        if (!stopHighVersionScan(this)) {
                            log("onScanFailed " + errorCode);
                            // A failure from the current scan is passed on as a flag plus a
                            // wake-up; doExecute or scanLowVersion then acts on the flag.
                            scanFailed = true;
                            notifyWaiter();
                        }
                    }
                }
            };
        }


        // This startScan has no return value, so only an exception counts as a start failure;
        // later failures arrive in onScanFailed.
        try {
            getBleHelper().getAdapter().getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
            handleScanError();
            started = false;
        }
        return started;
    }

    /**
     * Stopping first clears the callback fields, so any late callbacks from the failed scan are
     * treated as stale.
     */
    private void handleScanError() {
        stopScanning();
        scanFailed = true;
        notifyWaiter();
    }

    /**
     * The request maps the raw advertisement to a DeviceRecord; devices it rejects give null and
     * are neither cached nor signalled.
     */
    private void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi) {
        log("found device " + device.getName() + " rssi " + rssi);
        DeviceRecord deviceRecord = getRequest().findDevice(device, scanRecord);
        if (deviceRecord != null) {
            ScanResultCache cache = getConnectConfig();

            // addScanRecord is static, so the record goes into the list shared by every cache
            // instance.
            cache.addScanRecord(device, scanRecord, rssi, deviceRecord);
            notifyWaiter();
        }
    }

    private boolean restartPending = false;

    /**
     * Below API 21 only: after the watchdog has seen 800 ms without callbacks, this stops the
     * scan, pauses 100 ms and starts again. The restarted flag guards that sequence against
     * re-entry.
     */
    private void restartScanIfNeeded() {
        if (Build.VERSION.SDK_INT < 21) {
            if (!restarted) {
                if (restartPending) {
                    restartPending = false;
                    restarted = true;
                    if (!isCancelled()) {
                        stopScanning();
                        SystemClock.sleep(100);
                        startScan();
                        restarted = false;
                    }
                    log("found device restart ");
                }
            }
        }
    }

    /**
     * Returns true, meaning the result is ignored, when the callback is not the current one or the
     * task is cancelled. The platform scan for that callback is only stopped while the stop budget
     * lasts.
     */
    private boolean stopHighVersionScan(ScanCallback listener) {
        boolean stopped = false;
        if (Build.VERSION.SDK_INT >= 21) {
            if (scanCallback != listener || isCancelled()) {
                try {
                    if (consumeRetry()) {
                        BleGattManager.getInstance(getContext()).getAdapter().getBluetoothLeScanner().stopScan(listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopped = true;
            }
        }
        return stopped;
    }

    private boolean consumeRetry() {
        return --scanRetries >= 0;
    }

    /**
     * Applies the same rule as stopHighVersionScan to the pre-API 21 callback.
     */
    private boolean stopLowVersionScan(BluetoothAdapter.LeScanCallback listener) {
        boolean stop = true;
        if (leScanCallback != listener || isCancelled()) {
            try {
                if (consumeRetry()) {
                    BluetoothAdapter adapter = getBleHelper().getAdapter();
                    adapter.stopLeScan(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            stop = false;
        }
        return stop;
    }

    /**
     * Cancels both pending runnables before stopping the scan, so neither fires after the task
     * ends.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        getHandler().removeCallbacks(watchdogRunnable);
        getHandler().removeCallbacks(stopRunnable);
        stopScanning();
    }

    /**
     * Stops the scan that matches the API level and nulls its callback, which also makes any late
     * callbacks stale; errors are only logged.
     */
    private void stopScanning() {
        try {
            BleGattManager helper = getBleHelper();
            if (helper.getAdapter() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    if (scanCallback != null) {
                        if (helper.getAdapter().getBluetoothLeScanner() != null) {
                            helper.getAdapter().getBluetoothLeScanner().stopScan(scanCallback);
                            scanCallback = null;
                        }
                    }
                } else {
                    if (leScanCallback != null) {
                        helper.getAdapter().stopLeScan(leScanCallback);
                        leScanCallback = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives each accepted device and its RSSI; setting a listener also keeps doExecute scanning
     * after a match.
     */
    public interface ScanListener {
        void onDeviceFound(DeviceRecord deviceRecord, int rssi);
    }
}
