package com.zenlavex.homemate.event;

public class DeleteGroupEvent extends BaseEvent {
    private boolean cmd;
    private String groupId;
    private int result;
    private long serial;
    private Object uid;

    public DeleteGroupEvent(String text, String text1, int value, long time, int value4) {
    }

    public int getCmd() {
        return cmd;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public Object getUid() {
        return uid;
    }
}
