package com.zenlavex.homemate.event;

public class DeleteTimerEvent extends BaseEvent {
    private boolean cmd;
    private int result;
    private long serial;

    public DeleteTimerEvent(int value, long time, int value2) {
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
