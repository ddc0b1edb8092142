package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class ModifyAuthroityDeviceEvent extends BaseEvent {
    private boolean cmd;
    private Object result;
    private long serial;

    public ModifyAuthroityDeviceEvent(int value, long time, int value2) {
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
