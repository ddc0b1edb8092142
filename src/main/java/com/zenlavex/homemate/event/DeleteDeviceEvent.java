package com.zenlavex.homemate.event;

public class DeleteDeviceEvent extends BaseEvent {
    private boolean cmd;
    private int result;
    private long serial;
    private String uid;

    public DeleteDeviceEvent(String text, int value, long time, int value3) {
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

    public String getUid() {
        return uid;
    }
}
