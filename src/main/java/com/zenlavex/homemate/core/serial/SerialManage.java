package com.zenlavex.homemate.core.serial;

public class SerialManage {
    public void addSerial(long time) {
    }

    public boolean containsSerial(long time) {
        return false;
    }

    public static SerialManage getInstance() {
        return null;
    }

    public void removeSerial(long time) {
    }
}
