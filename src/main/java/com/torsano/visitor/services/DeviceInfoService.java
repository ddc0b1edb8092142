/*
 * Takes Bluetooth scan results from start intents, fills in door names for the scanned devices,
 * and broadcasts the list locally. onStartCommand reads the scan extras and broadcasts failed or
 * empty scans at once. processScannedDevices drops invalid devices, merges repeats into queued
 * tasks, and copies names from fresh deviceCache entries. It groups the remaining door codes by
 * unit id into a DoorLookupTask. Tasks in pendingTasks run one at a time under taskRunning; each
 * sends one request per unit, updates deviceCache expiries, then broadcasts its devices sorted by
 * signal and starts the next task.
 */
package com.torsano.visitor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.accesscontrol.model.TallenoExtraData;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.base.WeakHolder;
import com.torsano.visitor.core.ErrorToastHandler;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.model.bean.DoorInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceInfoService extends Service {
    /**
     * Set while the head task has requests in flight; startNextTask checks it so only one task
     * queries at a time, and finish clears it.
     */
    AtomicBoolean taskRunning;
    /**
     * Queue of lookup tasks in arrival order; the head runs and finish removes it. New scans are
     * checked against every queued task so that repeated devices are merged instead of queried
     * twice.
     */
    List<DoorLookupTask> pendingTasks = new ArrayList<>();
    /**
     * Keyed by unique id, each entry carrying an expiry time in lastSeen (see isFresh). Created on
     * the first non-empty scan, sized to that scan's list.
     */
    ConcurrentHashMap<String, TallenoDevice> deviceCache;
    /**
     * Set in onDestroy; startNextTask then returns at once and every task reports itself dead, so
     * late network callbacks do nothing.
     */
    boolean destroyed;

    public DeviceInfoService() {
        taskRunning = new AtomicBoolean(false);
    }

    @Override
    public void onCreate() {
        EasyLog.debug("DeviceInfoService onCreate = ");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EasyLog.debug("DeviceInfoService onStartCommand = ");
        if (intent != null) {
            ReceiverManager.setApplication(getApplication());
            int scanStatus = 0;
            ArrayList<TallenoDevice> deviceList = null;
            String errorMsg = "";
            boolean timeout = false;
            // Each value read before an exception is kept, and the rest stay at their defaults:
            // status 0, no devices, no timeout.
            try {
                scanStatus = intent.getIntExtra("extra_scan_status_code", 0);
                timeout = intent.getBooleanExtra("extra_is_scan_timeout", false);
                errorMsg = intent.getStringExtra("extra_msg");
                deviceList = intent.getParcelableArrayListExtra("extra_devices");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status 1 is a finished scan, and an empty or missing list is still broadcast as
            // status 1. Every other status is broadcast as 0 with the received message and list.
            switch (scanStatus) {
                case 1:
                    if (deviceList == null || deviceList.size() < 1) {
                        notifyScanFinish(1, errorMsg, deviceList, timeout);
                    } else {
                        processScannedDevices(deviceList, timeout);
                    }
                    break;
                default:
                    notifyScanFinish(0, errorMsg, deviceList, timeout);
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends the outcome on the app-local broadcast bus under a fixed action; the device list may
     * be null.
     */
    private void notifyScanFinish(int status, String errorMsg, ArrayList<TallenoDevice> deviceList, boolean timeout) {
        EasyLog.debug("notifyScanFinish = code = " + status + "; size = " + (deviceList == null ? 0 : deviceList.size()));
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(DeviceInfoService.this);
        Intent intent = new Intent("com.torsano.visitor.scan.devices.result_01_community");
        intent.putExtra("extra_status_code", status);
        intent.putExtra("extra_status_msg", errorMsg);
        intent.putExtra("extra_is_scan_timeout", timeout);
        intent.putParcelableArrayListExtra("extra_scan_device_device_list", deviceList);
        manager.sendBroadcast(intent);
    }

    /**
     * Filters deviceList in place, then either broadcasts it at once or queues a lookup for the
     * devices that lack fresh cache data. Example: uncached devices A (unit "5", code 1), B (unit
     * "5", code 2) and C (unit "7", code 3) give doorCodes "1,2,3" and doorUnits {"5": "1,2", "7":
     * "3"}, so the task sends two requests.
     */
    private void processScannedDevices(ArrayList<TallenoDevice> deviceList, boolean timeout) {
        String doorCodes = null;
        String unitId = null;
        StringBuilder unitIds = new StringBuilder();
        int originalSize = deviceList.size();
        if (deviceCache == null) {
            deviceCache = new ConcurrentHashMap<>(originalSize);
        }
        Iterator<TallenoDevice> iterator = deviceList.iterator();
        Map<String, String> doorUnits = new HashMap<>();
        while (iterator.hasNext()) {
            TallenoDevice device = iterator.next();
            TallenoExtraData extraData = device.getExtra();
            if (isInvalidDevice(device) || device.getExtraInt() < 0) {// 设备编码非法
                iterator.remove();
                continue;
            }
            // 是否需要合并到进行中的任务里面
            if (tryMergeIntoTask(device)) {
                // The queued task already holds this device and now has its newer signal data, so
                // that task broadcasts it and this list drops it.
                iterator.remove();
                continue;
            }
            unitId = device.getExtraString();
            // 尝试从缓存的设备数据查找
            TallenoDevice device1 = deviceCache.get(device.getUniqueId());
            // A fresh entry with no name marks a device whose lookup recently found nothing or
            // failed, so it is dropped without a new query. A named entry supplies the display
            // fields instead.
            if (isFresh(device1)) {
                if (TextUtils.isEmpty(device1.getName())) {
                    iterator.remove();
                } else {
                    device.setName(device1.getName());
                    device.setSerial(device1.getSerial());
                    device.setRoomNo(device1.getRoomNo());
                    device.setUnitNo(device1.getUnitNo());
                    device.setBuildingNo(device1.getBuildingNo());
                }
                continue;
            }
            // Only devices that still need a server lookup get here; their codes go into both the
            // flat list and the per-unit map.
            unitIds.append(device.getExtraInt()).append(",");
            // 按楼栋号分类查询
            String codes = doorUnits.get(unitId);
            if (TextUtils.isEmpty(codes)) {
                codes = "" + device.getExtraInt();
            } else {
                codes += ("," + device.getExtraInt());
            }
            doorUnits.put(unitId, codes);
        }
        // Strips the trailing comma, e.g. "1,2,3," becomes "1,2,3".
        if (unitIds.length() > 0) {
            doorCodes = unitIds.substring(0, unitIds.lastIndexOf(","));
        }
        if (TextUtils.isEmpty(doorCodes) || doorUnits.size() < 1) {// 一般情况下不可能为空
            // Every device was dropped, merged or filled from the cache, so the filtered list is
            // broadcast without a request.
            notifyScanFinish(1, null, deviceList, timeout);
            return;
        }
        // The task keeps deviceList itself, so later merges and lookup results change the same
        // device objects it will broadcast.
        DoorLookupTask lookupTask = new DoorLookupTask(DeviceInfoService.this, deviceList, unitId, doorCodes, doorUnits, timeout);
        pendingTasks.add(lookupTask);
        startNextTask();
    }

    /**
     * 判断是非法设备
     *
     * @return true：非法设备
     */
    private boolean isInvalidDevice(TallenoDevice device) {
        // A missing unit id or unique id makes a device invalid, and so does a unit id of "0".
        return device == null || TextUtils.isEmpty(device.getExtraString())
                || TextUtils.isEmpty(device.getUniqueId()) || device.getExtraString().equals("0");
    }

    /**
     * 尝试合并到进行中的任务里面
     */
    private boolean tryMergeIntoTask(TallenoDevice device) {
        if (isInvalidDevice(device) || pendingTasks == null) {
            return false;
        }
        boolean shouldMerge = false;
        // The first task holding the same unique id takes the device, and the tasks after it are
        // not checked.
        for (DoorLookupTask task : pendingTasks) {
            if (task != null) {
                shouldMerge = task.mergeDevice(device);
                if (shouldMerge) {
                    break;
                }
            }
        }
        return shouldMerge;
    }

    /**
     * Starts the head task unless the service is destroyed, the queue is empty or a task is
     * already running. A null head is discarded and the next entry is tried.
     */
    private void startNextTask() {
        if (destroyed) {
            return;
        }
        if (pendingTasks == null || pendingTasks.size() < 1) {
            taskRunning.set(false);
            return;
        }
        if (taskRunning.get()) {
            return;
        }
        DoorLookupTask task = pendingTasks.get(0);
        if (task != null) {
            taskRunning.set(true);
            // The query runs asynchronously; the task clears taskRunning in finish and then calls
            // back into this method.
            task.queryDoorInfo();
        } else {
            pendingTasks.remove(0);
            taskRunning.set(false);
            // 递归调用
            startNextTask();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * One lookup batch for one scan. It sends one request per unit id from pendingRequests in
     * turn, then filters, sorts and broadcasts its device list. It is built with the service as
     * holder, and its isAlive also turns false once the service is destroyed.
     */
    class DoorLookupTask extends WeakHolder<DeviceInfoService> {
        ArrayList<TallenoDevice> devices;
        String unitId;
        String doorCodes;
        /**
         * Maps each unit id to the comma-separated door codes still to query. Each request removes
         * its entry, and the task finishes when the map is empty.
         */
        Map<String, String> pendingRequests;
        int total = 0;
        AtomicInteger requestCount;
        boolean scanTimeout;

        public DoorLookupTask(DeviceInfoService holder, ArrayList<TallenoDevice> deviceList, String unitId, String doorCodes, Map<String, String> requests, boolean timeout) {
            super(holder);
            this.devices = deviceList;
            this.unitId = unitId;
            this.doorCodes = doorCodes;
            this.pendingRequests = requests;
            this.scanTimeout = timeout;
            total = devices.size();
            requestCount = new AtomicInteger(0);
        }

        /**
         * Matches on unique id and copies the newer signal strength, scan record and extra data
         * into the queued device, returning true so the caller drops the duplicate. Any exception,
         * such as a queued device with a null unique id, counts as no match.
         */
        private boolean mergeDevice(TallenoDevice device) {
            if (isInvalidDevice(device)) {
                return false;
            }
            try {
                for (TallenoDevice device1 : devices) {
                    if (device1 != null) {
                        if (device1.getUniqueId().equals(device.getUniqueId())) {
                            device1.setRssi(device.getRssi());
                            device1.setScanRecord(device.getScanRecord());
                            device1.setExtra(device.getExtra());
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Takes the next usable unit entry off pendingRequests and sends its request. Results are
         * observed on the Android main thread, the same thread onStartCommand runs on.
         */
        public void queryDoorInfo() {
            if (!isAlive()) {
                return;
            }
            if (pendingRequests.size() < 1) {// 已无待查询的门牙信息任务
                finish();
                return;
            }
            String unitId = null;
            String doorCodes = null;
            // 每栋楼如果有多个设备考虑，在一次请求里面获取就可以了
            for (Iterator<Map.Entry<String, String>> iterator = pendingRequests.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                unitId = entry.getKey();
                doorCodes = entry.getValue();
                if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(doorCodes)) {
                    iterator.remove();
                    continue;
                }
                iterator.remove();
                break;
            }
            // 发送查询请求
            if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(doorCodes)) {
                queryDoorInfo();
                return;
            }
            final String unitId1 = unitId;
            final String doorCodes1 = doorCodes;
            RetrofitProvider.getSwitchService().getDoorList(unitId1, doorCodes1).
                    subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseActionVisitor(DeviceInfoService.this) {
                @Override
                public void onCompletedCall(Object response) {
                    onDoorInfoCompleted((BaseResponse) response);
                }

                @Override
                public void onFailedCall(Object response) {
                    onDoorInfoFailed((BaseResponse) response);
                }

                @Override
                public void onSuccessedCall(Object response) {
                    onDoorInfoLoaded((BaseResponse) response);
                }

                // An empty result marks the unit's devices as checked for 10 minutes. Otherwise a
                // device matches an entry that has a door name when the unit ids are equal and its
                // code as text equals the door code. The device is named unit name plus door name,
                // e.g. "Block A" and "Gate 2" give "Block AGate 2", and cached with a 10-minute
                // expiry.
                public void onDoorInfoLoaded(BaseResponse<List<DoorInfoResponse>> response) {
                    if (!DoorLookupTask.this.isAlive()) {
                        return;
                    }
                    if (response == null) {
                        onDoorInfoFailed(response);
                    } else {
                        List<DoorInfoResponse> doorInfoList = response.getData();
                        int size = doorInfoList == null ? 0 : doorInfoList.size();
                        if (size < 1) {// 没有查询到门牙信息，10分钟内不再查询
                            extendDeviceExpiry(unitId1, doorCodes1, true);
                        } else {
                            for (TallenoDevice device : devices) {
                                boolean hasDoor = false;
                                for (DoorInfoResponse id : doorInfoList) {
                                    if (id != null && !TextUtils.isEmpty(id.getDoorName())
                                            && device.getExtraString().equals(id.getUnitId())) {
                                        if (("" + device.getExtraInt()).equals(id.getDoorCode())) {
                                            hasDoor = true;
                                            device.setRemark(id.getDoorName());
                                            device.setCommunityNo(id.getUnitName());
                                            device.setLastSeen(System.currentTimeMillis() + 600000L);
                                            device.setPinCode(id.getDoorPublic());
                                            device.setCardId(id.getCreatePwd());
                                            String unitText = device.getCommunityNo();
                                            device.setName(TextUtils.isEmpty(unitText) ? device.getRemark() : unitText + device.getRemark());
                                            // 放入设备缓存信息
                                            DeviceInfoService.this.deviceCache.put(device.getUniqueId(), device);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                public void onDoorInfoFailed(BaseResponse<List<DoorInfoResponse>> response) {
                    if (!DoorLookupTask.this.isAlive()) {
                        return;
                    }
                    // 查询失败，3分钟内不再查询
                    extendDeviceExpiry(unitId1, doorCodes1, false);
                }

                // Neither the success nor the failure callback moves the task on; moving to the
                // next unit happens only here and in the error handler below.
                public void onDoorInfoCompleted(BaseResponse<List<DoorInfoResponse>> response) {
                    if (!DoorLookupTask.this.isAlive()) {
                        return;
                    }
                    continueOrFinish();
                }
            }, new ErrorToastHandler(DeviceInfoService.this) {
                @Override
                public void showError(Throwable e) {
                    if (!DoorLookupTask.this.isAlive()) {
                        return;
                    }
                    // 网络异常，3分钟内不再查询
                    extendDeviceExpiry(unitId1, doorCodes1, false);
                    continueOrFinish();
                }
            });
        }

        /**
         * Caches the device for 10 minutes even when it has no name, unless a fresh cache entry
         * already sets its expiry. While that entry is fresh, later scans drop the device instead
         * of querying it.
         */
        private void cacheDevice(TallenoDevice device) {
            try {
                if (!isInvalidDevice(device)) {
                    TallenoDevice cached = DeviceInfoService.this.deviceCache.get(device.getUniqueId());
                    if (isFresh(cached)) {
                        return;
                    }
                    device.setLastSeen(System.currentTimeMillis() + 600000L);
                    DeviceInfoService.this.deviceCache.put(device.getUniqueId(), device);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets an expiry on each of this task's devices whose unit id and door code match the
         * request: 10 minutes after a query that returned nothing, 3 minutes after a failure.
         * Example: codes "1,2" for unit "5" update the devices with codes 1 and 2 in unit "5". A
         * cached entry only has its expiry moved. An uncached device is cached nameless, so scans
         * drop it until it expires.
         */
        private void extendDeviceExpiry(String unitId1, String doorCodes1, boolean queryOk) {
            try {
                // The limit -1 keeps empty pieces such as a trailing one, and the loop skips them.
                String[] codes = doorCodes1.split(",", -1);
                long interval;
                if (queryOk) {
                    interval = 600000L;
                } else {
                    interval = 180000L;
                }
                long expireTime = System.currentTimeMillis() + interval;
                for (String code : codes) {
                    if (TextUtils.isEmpty(code)) {
                        continue;
                    }
                    Iterator<TallenoDevice> iterator = devices.iterator();
                    while (iterator.hasNext()) {
                        TallenoDevice device = iterator.next();
                        if (device != null && device.getExtraString().equals(unitId1)
                                && ("" + device.getExtraInt()).equals(code)) {
                            TallenoDevice cached = deviceCache.get(device.getUniqueId());
                            if (cached != null) {
                                cached.setLastSeen(expireTime);
                            } else {
                                device.setLastSeen(expireTime);
                                DeviceInfoService.this.deviceCache.put(device.getUniqueId(), device);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 请求结束
        private void continueOrFinish() {
            if (pendingRequests.size() < 1) {
                finish();
            } else {// 继续下一单位接门禁设备的门牙信息查询
                queryDoorInfo();
            }
        }

        /**
         * Empties the request map and leaves the queue. Every device still without a name is
         * dropped and cached unless a fresh entry exists. The rest are sorted by signal strength
         * and broadcast as status 1, then the next queued task starts.
         */
        private void finish() {
            pendingRequests.clear();
            if (pendingTasks != null && pendingTasks.size() > 0) {
                pendingTasks.remove(this);
            }
            Iterator<TallenoDevice> iterator = devices.iterator();
            while (iterator.hasNext()) {
                TallenoDevice tallenoDevice = iterator.next();
                if (TextUtils.isEmpty(tallenoDevice.getName())) {
                    cacheDevice(tallenoDevice);
                    iterator.remove(); // 移除没有查到门牙信息的设备
                }
            }
            if (devices.size() > 0) {
                Collections.sort(devices, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByRssi((TallenoDevice) o1, (TallenoDevice) o2);
                    }

                    public int compareByRssi(TallenoDevice device1, TallenoDevice device2) {
                        // Sorts by descending RSSI: with -40 and -70, -70 - (-40) = -30 is
                        // negative, so the -40 device comes first.
                        return device2.getRssi() - device1.getRssi();
                    }
                });
            }
            notifyScanFinish(1, null, devices, scanTimeout);
            // Must be cleared before startNextTask, which would otherwise see a running task and
            // return without starting the next one.
            taskRunning.set(false);
            startNextTask();
        }

        @Override
        public boolean isAlive() {
            return super.isAlive() && !destroyed;
        }
    }

    /** A cache entry counts only while its lastSeen, used as an expiry time, is in the future. */
    private static boolean isFresh(TallenoDevice cached) {
        // A null entry is stale, and so is one whose expiry is at or before the current
        // millisecond.
        return cached != null && cached.getLastSeen() - System.currentTimeMillis() >= 1;
    }
}
