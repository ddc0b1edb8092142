package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;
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

    public static boolean isIrDevice(Device device) {
        return false;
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
