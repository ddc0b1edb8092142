package com.zenlavex.homemate.event;

public class DeleteLinkageEvent extends BaseEvent {
    private boolean cmd;
    private String linkageId;
    private int result;
    private long serial;
    private String uid;

    public DeleteLinkageEvent(String text, String text1, int value, long time, int value4, Object obj, Object obj6) {
    }

    public int getCmd() {
        return cmd;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }
}
