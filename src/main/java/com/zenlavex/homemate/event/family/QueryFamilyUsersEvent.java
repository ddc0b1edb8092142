package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class QueryFamilyUsersEvent extends BaseEvent {
    private boolean cmd;
    private Object familyUsersList;
    private Object result;
    private long serial;

    public QueryFamilyUsersEvent(BaseEvent baseEvent) {
    }

    public int getCmd() {
        return cmd;
    }

    public Object getFamilyUsersList() {
        return familyUsersList;
    }

    public Object getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
