/*
 * Decides when a nearby device counts as found by polling the scan results collected in the
 * config. execute first ensures Bluetooth is on, then builds a retry budget counted in 100 ms
 * ticks, then branches on device type. Type 4 matches recent results by MAC or advertisement until
 * release() clears running. Type 7 only waits for release(). Every other type polls for results,
 * then takes either the nearest accepted result or one that passes a DistanceFilter check. A
 * success goes through notifyResult or checkNearbyDevices, which store level and callback in the
 * config, send TRIGGER unless nearDoor is set, and post action 1. Failures end with notices and
 * handleOverTime.
 */
package com.torsano.accesscontrol.strategy.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager.NoticeType;
import com.torsano.accesscontrol.core.ScanManager;
import com.torsano.accesscontrol.core.ScanManager.DeviceEntry;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.hardware.DistanceFilter;
import com.torsano.accesscontrol.metrics.BaseStrategy;
import com.torsano.accesscontrol.metrics.ParkLockScanner;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.model.DeviceFlags;
import com.torsano.accesscontrol.model.TargetDeviceConfig;

import java.util.ArrayList;
import java.util.List;

public class NearbyScanStrategy extends BaseScanStrategy<ScanManager.DeviceEntry> {
    /**
     * 为 true 时不发送 TRIGGER，超时时提示靠近门后重试
     */
    private boolean nearDoor;
    /**
     * Cleared by release(), possibly from another thread; the type 4 and type 7 loops in execute
     * read it on each pass.
     */
    volatile boolean running = true;

    public NearbyScanStrategy(DeviceConfig config, boolean nearDoor) {
        super(config);
        this.nearDoor = nearDoor;
    }

    @Override
    public void execute() {
        // Budget example: on API 23 or lower with server type 4 and a 3000 ms read timeout,
        // retryCount is 30 ticks. Newer versions always get 60 ticks, about 6 s at 100 ms each.
        int sleepInterval = 100;
        int retryCount;
        final TaskHost host = getContext();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            int millis = config.getWriteTimeout();
            if (config.getServerType() == 4) {
                millis = config.getReadTimeout();
            } else if (config.getServerType() == 1) {
                millis = config.getConnectTimeout();
            }
            retryCount = (int) (millis / 100L);
        } else {
            retryCount = 6 * 10;
        }

        // If Bluetooth cannot be turned on, the method posts action 2 and NO_OPEN_DEVICE and
        // returns without calling handleOverTime.
        if (!enableBluetooth()) {
            host.postAction(2);
            host.sendNotice(NoticeType.NO_OPEN_DEVICE);
            return;
        }

        boolean hasNoDistance = false;

        BaseStrategy metrics = getMetrics();

        ScanResult2 callback = null;

        // Type 4 ignores the retry budget and keeps polling every 100 ms until a match returns or
        // release() is called.
        if (config.getDeviceType() == 4) {
            while (running) {
                List<DeviceEntry> recentResults = getRecentResults();
                // A disabled adapter only triggers a NO_OPEN_DEVICE notice on each pass; the loop
                // keeps going.
                if (!BluetoothHelper.getInstance(getContext().getContext()).getBluetoothAdapter().isEnabled()) {
                    host.sendNotice(NoticeType.NO_OPEN_DEVICE);
                }
                if (recentResults != null && recentResults.size() > 0) {
                    TargetDeviceConfig target = (TargetDeviceConfig) config;
                    // Target type 2 with a MAC compares addresses with the colons removed, so
                    // "AA:BB:CC:DD:EE:FF" must equal "AABBCCDDEEFF". Type 2 without a MAC uses the
                    // park-lock advertisement match. Type 1 takes the first recent entry.
                    if (target.type == 2 && target.mac != null) {
                        //按配置的MAC地址查找设备
                        for (DeviceEntry entry : recentResults) {
                            if (((BluetoothDevice) entry.getCallback().getDevice()).getAddress().replace(":", "")
                                    .equals(target.mac)) {
                                callback = entry.getCallback();
                                break;
                            }
                        }
                    } else if (target.type == 2) {
                        for (DeviceEntry entry : recentResults) {
                            ParkLockScanner scanner = null;
                            if (getMetrics() instanceof ParkLockScanner) {
                                scanner = (ParkLockScanner) getMetrics();
                            }
                            if (scanner.matchAdvertisement(entry.data)) {
                                callback = entry.getCallback();
                                break;
                            }
                        }
                    } else if (target.type == 1) {
                        callback = recentResults.get(0).getCallback();
                    }
                    if (callback != null) {
                        ParkLockScanner scanner;
                        if (getMetrics() instanceof ParkLockScanner) {
                            scanner = (ParkLockScanner) getMetrics();
                        } else {
                            scanner = null;
                        }
                        // For type 1, scanning ends with DO_PARKLOCK_SCAN_SUUCESS once the scanner
                        // already holds a non-empty MAC.
                        if (target.type == 1 && scanner.getMac() != null && !scanner.getMac().equals("")) {
                            host.sendNotice(NoticeType.DO_PARKLOCK_SCAN_SUUCESS);
                            return;
                        }
                        String targetMac = ((TargetDeviceConfig) config).mac;
                        String address = ((BluetoothDevice) callback.getDevice()).getAddress().replace(":", "");
                        // When the chosen device has the configured MAC, the strongest entry with
                        // that address is reported on its own.
                        if (targetMac != null && targetMac.equals(address)) {
                            DeviceEntry bestResult = findDeviceResult(callback, recentResults);
                            List<DeviceEntry> scanList = new ArrayList<>();
                            scanList.add(bestResult);
                            notifyResult(scanList, callback);
                            return;
                        }
                        // Type 2 without a MAC reports the first entry whose advertisement
                        // matches, together with the callback chosen above.
                        if (target.type == 2 && target.mac == null) {
                            for (DeviceEntry entry : recentResults) {
                                if (scanner.matchAdvertisement(entry.data)) {
                                    List<DeviceEntry> scanList = new ArrayList<>();
                                    scanList.add(entry);
                                    notifyResult(scanList, callback);
                                    return;
                                }
                            }
                        }
                    }
                }
                SystemClock.sleep(sleepInterval);
            }
        } else if (config.getDeviceType() != 7) {
            // With mode flag two, the method only waits for checkNearbyDevices to find the device
            // of the callback already stored in the config. It pauses 300 ms after a hit, and a
            // timeout ends in handleOverTime(true).
            if (DeviceFlags.isFlagTwoSet(host.getMode())) {
                while (true) {
                    if (retryCount-- <= 0) {
                        handleOverTime(true);
                        return;
                    }
                    boolean hasFound = checkNearbyDevices();
                    if (hasFound) {
                        SystemClock.sleep(300);
                        return;
                    }
                    SystemClock.sleep(sleepInterval);
                }
            }
            // First phase: spend ticks until any result appears, then pause 300 ms. The remaining
            // budget carries over into the next loop.
            while (true) {
                if (retryCount-- <= 0) {
                    break;
                }

                List<DeviceEntry> deviceLists = collectScanResults();

                if (!deviceLists.isEmpty()) {
                    SystemClock.sleep(300);
                    break;
                }
                SystemClock.sleep(sleepInterval);
            }

            boolean isUnauthorized = false;
            int lastLevel = -1000;
            // Without a distance limit, the nearest entry is taken if metrics.acceptFilter passes.
            // A rejection marks the scan as unauthorized, but polling continues until the budget
            // runs out.
            if (!hasDistanceLimit()) {
                host.log("no distanceLimit");

                //获取一段时间内最近的结果，如果没有则退出
                while (true) {
                    if (retryCount-- <= 0) {
                        break;
                    }

                    //尝试接收结果回调
                    DeviceEntry nearestResult = getNearestResult();
                    if (nearestResult != null) {
                        callback = nearestResult.getCallback();
                        if (callback != null) {
                            //对有结果的回调进行过滤
                            if (metrics.acceptFilter(callback.getPayload(), callback.getMajor())) {
                                List<DeviceEntry> scanList = new ArrayList<>();
                                scanList.add(nearestResult);
                                notifyResult(scanList, callback);
                                return;
                            } else {
                                isUnauthorized = true;
                            }
                        }
                    }

                    SystemClock.sleep(sleepInterval);
                }
                // Keeps the timeout path below at handleOverTime(true) with no BE_TOO_FAR_AWAY
                // handling.
                hasNoDistance = false;
            } else {
                while (true) {
                    if (retryCount-- <= 0) {
                        break;
                    }
                    List<DeviceEntry> scanList = collectScanResults();
                    if (scanList != null && !scanList.isEmpty()) {
                        // Marks that results were seen under a distance limit, which makes a
                        // timeout take the too-far branch below.
                        hasNoDistance = true;
                        DeviceEntry nearestResult = scanList.get(0);
                        // lastLevel keeps the strongest first-entry RSSI over all polls. It starts
                        // at -1000, so the first real reading replaces it.
                        if (nearestResult.getRssi() > lastLevel) {
                            lastLevel = nearestResult.getRssi();
                        }
                        callback = nearestResult.getCallback();

                        if (callback != null) {
                            // The threshold comes from config.getSlotLow for the result's major
                            // and is passed to the filter together with 2.
                            int threshold = toThreshold(callback.getMajor());

                            host.log("threshold:" + threshold);

                            DistanceFilter filter = new DistanceFilter(2, threshold);

                            boolean isOk = true;
                            if (!scanList.isEmpty() ) {
                                double[] rssis = new double[scanList.size()];
                                long[] timestamps = new long[scanList.size()];
                                StringBuffer sBuffer = new StringBuffer("scanResult ");
                                // The arrays are filled in reverse list order. With padding from
                                // collectScanResults, the copies with the oldest timestamps go
                                // first; for example, 2 real entries at time t add copies at t-500
                                // through t-2000, which appear as t-2000, t-1500, t-1000, t-500,
                                // then the real ones.
                                for (int size = 0; size < scanList.size(); size++) {
                                    DeviceEntry scanResult = scanList.get(scanList.size() - 1 - size);
                                    rssis[size] = scanResult.getRssi();
                                    timestamps[size] = scanResult.getTimestamp();
                                    sBuffer.append("\n ").append(size).append(":").append(rssis[size])
                                            .append(" time ").append(formatTime(scanResult.getTimestamp()));
                                }
                                isOk = filter.detect(timestamps, rssis);
                                host.log(sBuffer.append(" \n isOk " + isOk).toString());
                            }
                            // A failed distance check falls through to the normal sleep and next
                            // poll. Only a passed check that is also accepted by the metrics
                            // filter reports a result.
                            if (isOk) {
                                if (metrics.acceptFilter(callback.getPayload(), callback.getMajor())) {
                                    notifyResult(scanList, callback);
                                    return;
                                } else {
                                    isUnauthorized = true;
                                    // Waits one interval before the next poll. The retry
                                    // budget is still spent.
                                    SystemClock.sleep(sleepInterval);
                                    continue;
                                }
                            }
                        }
                    }
                    SystemClock.sleep(sleepInterval);
                }
            }
            // After the budget is spent, unauthorized takes precedence. Otherwise, if results were
            // seen under a distance limit, the last level and callback are stored, BE_TOO_FAR_AWAY
            // is sent only when lastLevel is -90 or stronger (-85 sends it, -95 does not), action
            // 4 is posted, and handleOverTime gets false.
            if (isUnauthorized) {
                //扫描到未授权的设备
                host.sendNotice(NoticeType.LOSE_UNAUTHORIZED);
            } else if (hasNoDistance) {
                //有距离限制且曾有搜索结果但未满足条件时，提示靠近
                getConfig().setLevel(lastLevel);
                getConfig().setCallback(callback);
                if (lastLevel >= -90) {
                    host.sendNotice(NoticeType.BE_TOO_FAR_AWAY);
                }
                host.postAction(4);
            }
        } else {
            // Holds execute until release() clears running; afterwards hasNoDistance is still
            // false, so handleOverTime(true) follows.
            while (running) {
                //等待 release() 结束
            }
        }
        handleOverTime(!hasNoDistance);
    }

    /**
     * Picks the best entry: the strongest one whose timestamp is less than 500 ms earlier than the
     * first entry's, or any later one. Lists shorter than 6 are then padded to 6 with copies of
     * that entry at RSSI 0, each 500 ms older than the last. For example, 2 entries gain 4 copies
     * at t-500, t-1000, t-1500, t-2000. Lists of 6 or more are left as they are.
     */
    protected List<DeviceEntry> collectScanResults() {
        int maxSearchedRecordCount = getContext() == null ? 1 : getContext().getMode();
        List<DeviceEntry> devices = getConfig().getDevicesFor(getContext(), maxSearchedRecordCount);

        if (!devices.isEmpty()) {
            long timestamp = devices.get(0).getTimestamp();
            DeviceEntry theBestDevice = devices.get(0);
            for (int j = 1; j < devices.size(); j++) {
                DeviceEntry item = devices.get(j);
                if ((timestamp - item.getTimestamp()) < 500L &&
                         theBestDevice.getRssi() < item.getRssi()) {
                    theBestDevice = item;
                }
            }

            BluetoothDevice mDevice = theBestDevice.device;
            byte[] scanRecord = theBestDevice.data;
            ScanResult2 callback = theBestDevice.getCallback();
            int count = 6 - devices.size();
            Log.i("haha","selectResult " + theBestDevice.getName() + "  " +  mDevice.getAddress() + "  " + theBestDevice.getRssi());
            for (int j = 0; j < count; j++) {
                timestamp -= 500;
                DeviceEntry deviceEntry = new DeviceEntry(mDevice,scanRecord,0,callback);
                deviceEntry.time = timestamp;
                devices.add(deviceEntry);
            }
        }
        return devices;
    }

    /**
     * Returns the adapter state after at most one attempt. For server types other than 4 it tries
     * enable(). If that returns false, it opens the system enable-request screen as a new task and
     * reports false. If it returns true, it waits 2 s before reading the state again. Server type
     * 4 never tries to turn the adapter on.
     */
    public boolean enableBluetooth() {
        BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance(getContext().getContext());
        BluetoothAdapter adapter = bluetoothHelper.getBluetoothAdapter();
        boolean prepare = adapter.isEnabled();
        getContext().log("executeScan ");
        if (!prepare && config.getServerType() != 4) {
            if (!adapter.enable()) {
                final Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().getContext().startActivity(intent);
                return false;
            } else {
                SystemClock.sleep(2000);
            }
        }

        return adapter.isEnabled();
    }

    /**
     * The stored level is the RSSI of the first list entry, which on the distance path is the
     * first entry from getDevicesFor, not a padded copy.
     */
    protected void notifyResult(List<DeviceEntry> scanList, ScanResult2 callback) {
        DeviceEntry deviceEntry = scanList.get(0);
        getConfig().setLevel(deviceEntry.getRssi());
        getConfig().setCallback(callback);
        if (!nearDoor) {
            getContext().sendNotice(NoticeType.TRIGGER);
        }
        getContext().postAction(1);
    }

    protected int toThreshold(int version) {
        return config.getSlotLow(version);
    }

    /**
     * 是否进行了距离限制
     */
    public boolean hasDistanceLimit() {
        // A limit applies when sensitivity is above -99. With server type 1, device types 1 and 6
        // are exempt. For example, sensitivity -70 with server type 2 gives true, and -99 gives
        // false.
        boolean onoff = config.getSensitivity() > -99;
        if (config.getServerType() == 1) {
            onoff = onoff && ((config.getDeviceType() != 1)) && (config.getDeviceType() != 6);
        }
        return onoff;
    }

    @Override
    public void handleOverTime(boolean isCompleted) {
        // With nearDoor set, every timeout also asks the user to come closer before the base class
        // handles it.
        if (nearDoor) {
            getContext().sendNotice(NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
        }
        super.handleOverTime(isCompleted);
    }

    /**
     * 获取最近的扫描结果
     */
    public DeviceEntry getNearestResult() {
        // Returns the first entry from getDevicesFor for the current mode, or null when nothing
        // has been collected yet.
        int maxSearchedRecordCount = getContext() == null ? 1 : getContext().getMode();
        List<DeviceEntry> devices = getConfig().getDevicesFor(getContext(),maxSearchedRecordCount);
        if (!devices.isEmpty()) {
            return devices.get(0);
        }
        return null;
    }

    /**
     * 获取最新的扫描结果
     */
    public List<DeviceEntry> getRecentResults() {
        return getConfig().getDevices();
    }

    @Override
    public void release() {
        // running is cleared before the base release so the loops in execute stop at their next
        // check.
        running = false;
        Log.i("scan","------------->结束");
        super.release();
    }

    /**
     * 取出搜索列表中与回调设备地址相同、信号最大的结果
     */
    public DeviceEntry findDeviceResult(ScanResult2 callback, List<DeviceEntry>listResult) {
        // Returns the strongest entry whose address matches the callback's device, or null when
        // none matches; the start value of -10000 lets any real RSSI win.
        BluetoothDevice device = (BluetoothDevice) callback.getDevice();
        DeviceEntry ret = null;
        int rssi = -10000;
        for (int i=0;i<listResult.size();i++){
            DeviceEntry listResult2 = listResult.get(i);
            if (listResult2.device.getAddress().equals(device.getAddress())
                    && listResult2.getRssi() > rssi) {
                rssi = listResult2.getRssi();
                ret = listResult2;
            }
        }
        return ret;
    }

    /**
     * 检测扫描列表中是否有与当前回调相同的设备
     */
    private boolean checkNearbyDevices() {
        // Compares entries against the callback already stored in the config. Entries without a
        // device, address, callback or payload are skipped. Among those with the same address,
        // payload and major, the newest timestamp wins and its level and callback replace the
        // stored ones. A hit then sends TRIGGER unless nearDoor is set, and posts action 1.
        List<DeviceEntry> list = getConfig().getDevices();
        boolean find = false;
        if (!list.isEmpty()) {
            long timestamp = 0;
            ScanResult2 callback = getConfig().getCallback();
            BluetoothDevice device = (BluetoothDevice) callback.getDevice();
            for (int i = 0; i < list.size(); i++) {
                DeviceEntry listResult = list.get(i);
                ScanResult2 listCallback = listResult.getCallback();
                if (listResult == null || listResult.device == null || TextUtils.isEmpty(listResult.device.getAddress()) ||
                        listCallback == null || TextUtils.isEmpty(listCallback.getPayload())) {
                } else if (listResult.device.getAddress().equals(device.getAddress())) {
                    if (callback.getPayload().equals(listCallback.getPayload())
                            && callback.getMajor() == listCallback.getMajor()) {
                        if (listResult.getTimestamp() > timestamp) {
                            timestamp = listResult.getTimestamp();
                            getConfig().setLevel(listResult.getRssi());
                            getConfig().setCallback(listCallback);
                            find = true;
                        }
                    }
                }
            }
            if (find) {
                if (!nearDoor) {
                    getContext().sendNotice(NoticeType.TRIGGER);
                }
                getContext().postAction(1);
            }
        }
        return find;
    }
}
