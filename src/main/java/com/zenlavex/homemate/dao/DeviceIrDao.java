/*
 * Hands out one instance, created on first use inside the synchronized getInstance. delDeviceIr
 * does nothing with the text it gets.
 */
package com.zenlavex.homemate.dao;

public class DeviceIrDao {
    private static DeviceIrDao sInstance;

    public void delDeviceIr(String text) {
    }

    public static synchronized DeviceIrDao getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceIrDao();
        }
        return sInstance;
    }
}
