package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class ModifyFamilyMemberEvent extends BaseEvent {
    private boolean cmd;
    private Object result;
    private long serial;
    private boolean success;

    public ModifyFamilyMemberEvent(BaseEvent baseEvent, Object obj) {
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

    public boolean isSuccess() {
        return success;
    }
}
