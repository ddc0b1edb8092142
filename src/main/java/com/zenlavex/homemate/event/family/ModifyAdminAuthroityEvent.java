package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class ModifyAdminAuthroityEvent extends BaseEvent {
    private boolean cmd;
    private Object result;
    private long serial;

    public ModifyAdminAuthroityEvent(int value, long time, int value2) {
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
