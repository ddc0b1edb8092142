package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

public class ModifyFamilyEvent extends BaseEvent {
    private boolean cmd;
    private Family family;
    private Object result;
    private long serial;
    private boolean success;

    public ModifyFamilyEvent(BaseEvent baseEvent, Object obj) {
    }

    public int getCmd() {
        return cmd;
    }

    public Family getFamily() {
        return family;
    }

    public Object getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public boolean isSuccess() {
        return success;
    }
}
