package com.zenlavex.homemate.event;

public class FamilyMemberResponseEvent extends BaseEvent {
    private boolean cmd;
    private Object result;
    private long serial;

    public FamilyMemberResponseEvent(int value, long time, int value2) {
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
