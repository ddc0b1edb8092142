package com.zenlavex.homemate.event;

public class DeviceQueryUnbindEvent extends BaseEvent {
    private boolean cmd;
    private String deviceUnbindList;
    private Object result;
    private long serial;

    public DeviceQueryUnbindEvent(Object obj, int value, long time, int value3) {
    }

    public boolean getCmd() {
        return cmd;
    }

    public String getDeviceUnbindList() {
        return deviceUnbindList;
    }

    public Object getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
