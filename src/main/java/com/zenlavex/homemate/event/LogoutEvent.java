package com.zenlavex.homemate.event;

public class LogoutEvent extends BaseEvent {
    private int cmd;
    private Object result;
    private long serial;
    private Object uid;

    public LogoutEvent(String text, int value, long time, int value3) {
    }

    public int getCmd() {
        return cmd;
    }

    public Object getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public Object getUid() {
        return uid;
    }
}
