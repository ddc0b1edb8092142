package com.zenlavex.homemate.event;

public class QueryWifiDeviceDataEvent extends BaseEvent {
    private int cmd;
    private long serial;

    public QueryWifiDeviceDataEvent(int value, long time, int value2, String text, int value4, int value5, long time6, Object obj) {
    }

    public int getCmd() {
        return cmd;
    }

    public long getSerial() {
        return serial;
    }
}
