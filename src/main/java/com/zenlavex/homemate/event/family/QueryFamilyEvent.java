package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import java.util.List;

public class QueryFamilyEvent extends BaseEvent {
    private boolean cmd;
    private List<Family> familyList;
    private Object result;
    private long serial;
    private boolean success;
    private String userId;

    public QueryFamilyEvent(BaseEvent baseEvent) {
    }

    public int getCmd() {
        return cmd;
    }

    public List<Family> getFamilyList() {
        return familyList;
    }

    public Object getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSuccess() {
        return success;
    }
}
