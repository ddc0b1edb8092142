/*
 * Reads and writes per-device status rows (values 1 to 4, online flag, alarm type) in the
 * deviceStatus table through one shared instance, converting rows to DeviceStatus objects and
 * back. Most single and list lookups first resolve the Device and then query by deviceId. When
 * ProductManage.isVicenter300 is true for the device's uid and
 * DeviceUtil.isUseRealOnlineStatusDevice is false for its type, they set online to 1 on the
 * returned object only. selRealDeviceStatus and selDeviceStatuses(uid) skip that step. Updates
 * either rewrite a whole row matched by deviceId or run raw SQL over every row of a uid.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceStatusDao extends AbstractBaseDao<DeviceStatus> {

    /**
     * Private, so the eagerly built ourInstance is the only DAO, and every query and update below
     * targets the deviceStatus table set here.
     */
    private DeviceStatusDao() {
        tableName = "deviceStatus";
    }

    private static DeviceStatusDao ourInstance = new DeviceStatusDao();

    public static DeviceStatusDao getInstance() {
        return ourInstance;
    }

    @Override
    public ContentValues getContentValues(DeviceStatus deviceStatus) {
        // The base class supplies the shared columns and the status-specific columns are added on
        // top; updDeviceStatus writes this full set back for the matching deviceId.
        ContentValues values = getBaseContentValues(deviceStatus);

        values.put("statusId", deviceStatus.getStatusId());
        values.put("deviceId", deviceStatus.getDeviceId());
        values.put("value1", deviceStatus.getValue1());
        values.put("value2", deviceStatus.getValue2());
        values.put("value3", deviceStatus.getValue3());
        values.put("value4", deviceStatus.getValue4());
        values.put("online", deviceStatus.getOnline());
        values.put("alarmType", deviceStatus.getAlarmType());
        return values;
    }

    /**
     * Collects every device sharing the main device's uid and extAddr. The type 19 device's status
     * becomes the result, and any other device's status becomes the main one; if there are
     * several, the last in the list wins. When the main status has value1 0, the returned status
     * also gets value1 0, in memory only: main value1 0 with type 19 value1 1 yields value1 0.
     * Returns null when no type 19 device or no status row is found.
     */
    public DeviceStatus getRgbwMainStatus(Device maindevice) {
        List<Device> deviceList = DeviceDao.getInstance().getDevicesByExtAddr(maindevice.getUid(), maindevice.getExtAddr());
        DeviceStatus mainDeviceStatus = null;
        DeviceStatus rgbDeviceStatus = null;
        for (Device device : deviceList) {
            if (device.getDeviceType() == 19) {
                rgbDeviceStatus = selDeviceStatus(device.getDeviceId());
            } else {
                mainDeviceStatus = selDeviceStatus(device.getDeviceId());
            }
        }
        if (null != mainDeviceStatus && null != rgbDeviceStatus && mainDeviceStatus.getValue1() == 0) {
            rgbDeviceStatus.setValue1(0);
        }
        return rgbDeviceStatus;

    }

    @Override
    public DeviceStatus getSingleData(Cursor cursor) {
        // Reads each column by name, then calls setCommonEnd last to fill the common fields
        // handled by the base class.
        DeviceStatus deviceStatus = new DeviceStatus();
        deviceStatus.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        deviceStatus.setStatusId(cursor.getString(cursor.getColumnIndex("statusId")));
        deviceStatus.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        deviceStatus.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        deviceStatus.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        deviceStatus.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        deviceStatus.setOnline(cursor.getInt(cursor.getColumnIndex("online")));

        deviceStatus.setAlarmType(cursor.getInt(cursor.getColumnIndex("alarmType")));
        setCommonEnd(cursor, deviceStatus);
        return deviceStatus;
    }

    @Override
    public void insertData(DeviceStatus deviceStatus) {
        // Inserts go through the base class's replaceData, so callers of insertData get its
        // behaviour rather than a plain insert.
        super.replaceData(deviceStatus);
    }

    /**
     * 该设备是否为在线状态
     *
     * @param deviceId
     * @return
     */
    public boolean isOnline(String deviceId) {
        // Starts as true, so an unknown device, a missing IR counterpart or a missing status row
        // all report online.
        boolean online = true;

        Device device = DeviceDao.getInstance().getDevice(deviceId);
        if (device != null) {
            DeviceStatus deviceStatus = null;
            // 获取真实对应的红外设备
            if (DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())) {
                // IR device types are swapped for the IR device found at the same uid and extAddr,
                // and that device's row holds the status checked here.
                device = DeviceDao.getInstance().getIRDeviceByExtAddr(device.getUid(), device.getExtAddr());
            }
            if (device != null) {
                // Uses selRealDeviceStatus, so the stored flag is read without the forced online
                // value that selDeviceStatus applies.
                deviceStatus = selRealDeviceStatus(device);
            }
            if (deviceStatus != null) {
                online = deviceStatus.isOnline();
            }
        }
        return online;
    }

    /**
     * 查找Uid的在线状态
     *
     * @param uid
     * @return
     */
    public DeviceStatus selAlloneStatus(String uid) {
        // Finds the uid's Wi-Fi device of type 30; if none exists, selDeviceStatus(Device)
        // receives null and returns null.
        int deviceType = 30;
        Device device = DeviceDao.getInstance().getWifiDeviceByUid(uid, deviceType);
        return selDeviceStatus(device);
    }

    /**
     * 获取设备的状态
     *
     * @param device
     * @return
     */
    public DeviceStatus selDeviceStatus(Device device) {
        DeviceStatus deviceStatus = null;
        if (device != null) {
            String selection = String.format("%s= ? ", "deviceId");
            String[] selectionArgs = new String[]{device.getDeviceId()};
            // Takes one row for the deviceId; when no row exists the result stays null and the
            // online override below is skipped.
            deviceStatus = super.getData(selection, selectionArgs);

            // ViCenter300下不使用真实在线状态的设备视为在线
            if (!DeviceUtil.isUseRealOnlineStatusDevice(device.getDeviceType())
                    && deviceStatus != null
                    && ProductManage.getInstance().isVicenter300(device.getUid())) {
                // Only the returned object changes here; the stored row keeps its value unless a
                // caller writes this object back through updDeviceStatus.
                deviceStatus.setOnline(1);
            }
        }
        return deviceStatus;
    }

    /**
     * 获取设备的状态
     *
     * @param deviceId
     * @return
     */
    public DeviceStatus selDeviceStatus(String deviceId) {
        DeviceStatus deviceStatus = null;
        // A status row whose deviceId has no matching Device yields null, because the lookup goes
        // through the Device first.
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        if (device != null) {
            deviceStatus = selDeviceStatus(device);
        }
        return deviceStatus;
    }

    /**
     * 根据家庭id显示设备状态
     *
     * @param uid
     * @param familyId
     * @return
     */
    public List<DeviceStatus> selDeviceStatusByFamilyId(String uid, String familyId) {
        // Makes the same DeviceDao.getDevicesByRoom call as selDeviceStatusesByRoom, with familyId
        // in the room argument, then fetches all statuses in one batch.
        List<Device> devicelist = DeviceDao.getInstance().getDevicesByRoom(uid, familyId, 1);
        return selDevicesStatuses(devicelist);
    }

    public List<DeviceStatus> selDeviceStatuses(String uid) {
        String selection = String.format("%s= ? ", "uid");
        String[] selectionArgs = new String[]{uid};
        // Filters the status table by its uid column directly, with no Device lookup, so the
        // forced online value is never applied to these rows.
        List<DeviceStatus> deviceStatusList = super.getListData(selection, selectionArgs);

        return deviceStatusList;
    }

    /**
     * 房间查询设备状态
     *
     * @param uid
     * @param roomId
     * @return
     */
    public List<DeviceStatus> selDeviceStatusesByRoom(String uid, String roomId) {
        List<Device> devicelist = DeviceDao.getInstance().getDevicesByRoom(uid, roomId, 1);
        return selDevicesStatuses(devicelist);
    }

    /**
     * 获取设备的状态
     *
     * @return
     */
    public List<DeviceStatus> selDevicesStatuses(List<Device> devicelist) {
        List<DeviceStatus> deviceStatusList = new ArrayList<DeviceStatus>();
        // A null or empty list returns an empty list without touching the database.
        if (devicelist != null && !devicelist.isEmpty()) {
            StringBuilder placeholders = new StringBuilder();
            List<String> deviceIdArgs = new ArrayList<String>();
            // 按deviceId缓存设备，后面直接从缓存里取
            Map<String, Device> map = new HashMap<>();
            for (Device device : devicelist) {
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                // Adds one placeholder per device: three devices give "deviceId in (?,?,?)" with
                // their three ids bound, so a single query fetches every status.
                placeholders.append("?");
                deviceIdArgs.add(String.valueOf(device.getDeviceId()));
                // A repeated deviceId just overwrites the same map entry; the map lets each
                // returned row find its Device without another query.
                map.put(device.getDeviceId(), device);
            }
            String selection = String.format("%s in (%s)", "deviceId",
                    placeholders.toString());
            String[] selectionArgs = deviceIdArgs.toArray(new String[deviceIdArgs.size()]);
            deviceStatusList = super.getListData(selection, selectionArgs);

            for (DeviceStatus deviceStatus : deviceStatusList) {
                // Each returned row matched one of the bound ids, so its Device is found here, and
                // that device's uid and type decide the online override.
                Device d = map.get(deviceStatus.getDeviceId());
                int deviceType = d.getDeviceType();
                if (ProductManage.getInstance().isVicenter300(d.getUid()) && !DeviceUtil.isUseRealOnlineStatusDevice(deviceType)) {
                    // ViCenter300下不使用真实在线状态的设备视为在线
                    deviceStatus.setOnline(1);
                }
            }
        }
        return deviceStatusList;
    }

    /**
     * 获取真实ir设备的状态
     *
     * @param uid
     * @param extAddr
     * @return
     */
    public DeviceStatus selIrDeviceStatus(String uid, String extAddr) {
        // Resolves the IR device for the uid and extAddr; a missing device makes selDeviceStatus
        // return null.
        Device device = DeviceDao.getInstance().getIRDeviceByExtAddr(uid, extAddr);
        return selDeviceStatus(device);
    }

    /**
     * 获取真实设备的状态
     *
     * @param device
     * @return
     */
    public DeviceStatus selRealDeviceStatus(Device device) {
        DeviceStatus deviceStatus = null;
        if (device != null) {
            String selection = String.format("%s= ? ", "deviceId");
            String[] selectionArgs = new String[]{device.getDeviceId()};
            // Runs the same query as selDeviceStatus(Device) but returns the row as stored, with
            // no online override.
            deviceStatus = super.getData(selection, selectionArgs);
        }
        return deviceStatus;
    }

    /**
     * 根据设备id更新在线状态
     *
     * @param deviceId
     * @param online
     */
    public void updDeviceOnline(String deviceId, int online) {
        // Reads through selDeviceStatus, replaces online with the argument and writes every column
        // back. Nothing is inserted when the device or its row is missing.
        DeviceStatus deviceStatus = selDeviceStatus(deviceId);
        if (deviceStatus != null) {
            deviceStatus.setOnline(online);
            updDeviceStatus(deviceStatus);
        }
    }

    /**
     * 根据设备id更新在线状态
     *
     * @param deviceId
     * @param online
     */
    public void updDeviceOnlineByDeviceId(String deviceId, int online) {
        // Follows the same read, set and write-back steps as updDeviceOnline.
        DeviceStatus deviceStatus = selDeviceStatus(deviceId);
        if (deviceStatus != null) {
            deviceStatus.setOnline(online);
            updDeviceStatus(deviceStatus);
        }
    }

    /**
     * 根据uid更新在线状态
     *
     * @param uid
     * @param online
     */
    public void updDeviceOnlineByUid(String uid, int online) {
        // A single SQL update sets online on every row carrying this uid; updateTime and the other
        // columns are left unchanged.
        String format = String.format("update %s set %s = ? where %s= ?", tableName, "online",
                "uid");
        String[] bindArgs = new String[]{String.valueOf(online), uid};
        super.executeSql(format, bindArgs);
    }

    /**
     * 更新设备的状态
     *
     * @param uid
     * @param deviceId
     * @param value1
     * @param value2
     * @param value3
     * @param value4
     * @param alarmType
     * @param onlineStatus
     * @param updateTime
     */
    public DeviceStatus updDeviceStatus(String uid, String deviceId, int value1, int value2, int value3, int value4, int alarmType, int onlineStatus, long updateTime) {
        // Only updates an existing row: when selDeviceStatus finds none, nothing is written and
        // null is returned. Otherwise the returned object holds the new values, including the
        // caller's updateTime and online flag.
        DeviceStatus deviceStatus = selDeviceStatus(deviceId);
        if (deviceStatus != null) {
            deviceStatus.setUid(uid);
            deviceStatus.setDeviceId(deviceId);
            deviceStatus.setValue1(value1);
            deviceStatus.setValue2(value2);
            deviceStatus.setValue3(value3);
            deviceStatus.setValue4(value4);
            deviceStatus.setAlarmType(alarmType);
            deviceStatus.setUpdateTime(updateTime);
            deviceStatus.setOnline(onlineStatus);
            updDeviceStatus(deviceStatus);
        }
        return deviceStatus;
    }

    public void updDeviceStatus(DeviceStatus deviceStatus) {
        // Rows are matched by deviceId alone and every column from getContentValues is
        // overwritten; if no row matches, nothing changes.
        String whereClause = String.format("%s= ? ", "deviceId");
        String[] whereArgs = new String[]{deviceStatus.getDeviceId()};
        super.updateColumn(getContentValues(deviceStatus), whereClause, whereArgs);
    }
}
