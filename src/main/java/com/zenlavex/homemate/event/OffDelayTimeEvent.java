package com.zenlavex.homemate.event;

public class OffDelayTimeEvent extends BaseEvent {
    private int cmd;
    private int result;
    private long serial;

    public OffDelayTimeEvent(int value, long time, String text, int value3) {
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
