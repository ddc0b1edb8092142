package com.zenlavex.homemate.core.serial;

public class SerialManage {
    private static SerialManage sInstance;

    public void addSerial(long time) {
    }

    public boolean containsSerial(long time) {
        return false;
    }

    public static synchronized SerialManage getInstance() {
        if (sInstance == null) {
            sInstance = new SerialManage();
        }
        return sInstance;
    }

    public void removeSerial(long time) {
    }
}
