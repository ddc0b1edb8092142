/*
 * Hands out one shared instance, created on first use by the synchronized getInstance.
 * getDeviceSetting returns null for any device and parameter ids, and insertData does nothing with
 * the setting it gets.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.DeviceSetting;

public class DeviceSettingDao {
    private static DeviceSettingDao sInstance;

    public DeviceSetting getDeviceSetting(String deviceId, String paramId) {
        return null;
    }

    public static synchronized DeviceSettingDao getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceSettingDao();
        }
        return sInstance;
    }

    public void insertData(DeviceSetting deviceSetting) {
    }
}
