/*
 * Device helpers asked about a device type or a device object. Apart from isIrDevice, every method
 * here returns a fixed answer regardless of its argument: null for each SQL getter, 0 for the
 * order weight and false for each predicate. isIrDevice is the only one that reads stored data,
 * and it does so by passing the device's id to the DeviceDao singleton.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import java.util.List;

public class DeviceUtil {
    public static int getDeviceOrderWeight(int value) {
        return 0;
    }

    public static String getDeviceSensorSQL() {
        return null;
    }

    public static String getHomeDeviceTypeSQL() {
        return null;
    }

    public static String getOrderBySQL() {
        return null;
    }

    public static String getSceneBindDeviceTypes() {
        return null;
    }

    public static String getStringSql(List<String> list) {
        return null;
    }

    public static String getSupportTimingSettingAlloneDeviceType() {
        return null;
    }

    public static String getTypeSQL(int value) {
        return null;
    }

    public static String getZigbeeLampsSQL() {
        return null;
    }

    public static boolean isDeviceOffline(int value) {
        return false;
    }

    /**
     * A device learned on an IR repeater: not the repeater (type 11) itself, on an extAddr that holds the repeater's
     * appDeviceId 10 device (DeviceDao.isIrDevice).
     */
    public static boolean isIrDevice(Device device) {
        // A null device short-circuits to false before the DAO is consulted, so callers may pass
        // null.
        return device != null && DeviceDao.getInstance().isIrDevice(device.getDeviceId());
    }

    public static boolean isIrDeviceByDeviceType(int value) {
        return false;
    }

    public static boolean isIrOrWifiAC(Device device) {
        return false;
    }

    public static boolean isUseRealOnlineStatusDevice(int value) {
        return false;
    }
}
