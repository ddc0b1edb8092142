package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class QueryAdminFamilyEvent extends BaseEvent {
    private boolean cmd;
    private Object result;
    private long serial;

    public QueryAdminFamilyEvent(BaseEvent baseEvent) {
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
