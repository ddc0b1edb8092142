package com.zenlavex.homemate.dao;

public class DeviceIrDao {
    public void delDeviceIr(String text) {
    }

    public static DeviceIrDao getInstance() {
        return null;
    }
}
