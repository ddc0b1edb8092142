package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.DeviceSetting;

public class DeviceSettingDao {
    public DeviceSetting getDeviceSetting(String text, String text1) {
        return null;
    }

    public static DeviceSettingDao getInstance() {
        return null;
    }

    public void insertData(DeviceSetting deviceSetting) {
    }
}
