package com.zenlavex.homemate.event;

public class LoadEvent extends BaseEvent {
    private int result;
    private long serial;

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
