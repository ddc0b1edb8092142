package com.zenlavex.homemate.event;

public class DeviceSearchEvent extends BaseEvent {
    private boolean cmd;
    private int result;
    private long serial;

    public DeviceSearchEvent(int value, long time, String text, int value3) {
    }

    public int getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
