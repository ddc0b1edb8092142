package com.zenlavex.homemate.event;

public class DeleteSceneEvent extends BaseEvent {
    private boolean cmd;
    private int result;
    private String sceneNo;
    private long serial;
    private Object uid;

    public DeleteSceneEvent(String text, String text1, int value, long time, int value4) {
    }

    public int getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public long getSerial() {
        return serial;
    }

    public Object getUid() {
        return uid;
    }
}
