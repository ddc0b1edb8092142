package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class ModifyAuthroityRoomEvent extends BaseEvent {
    private boolean cmd;
    private Object result;
    private long serial;

    public ModifyAuthroityRoomEvent(int value, long time, int value2, int value3, Object obj) {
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
}
