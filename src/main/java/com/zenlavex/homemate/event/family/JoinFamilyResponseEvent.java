package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class JoinFamilyResponseEvent extends BaseEvent {
    private boolean cmd;
    private Object result;
    private long serial;
    private boolean success;

    public JoinFamilyResponseEvent(BaseEvent baseEvent) {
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
