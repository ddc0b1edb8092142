package com.zenlavex.homemate.event;

public class DeleteSceneEvent extends BaseEvent {
    private boolean cmd;
    private int result;
    private int sceneNo;
    private long serial;
    private Object uid;

    public DeleteSceneEvent(String text, String text1, int value, long time, int value4) {
    }

    public boolean getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }

    public int getSceneNo() {
        return sceneNo;
    }

    public long getSerial() {
        return serial;
    }

    public Object getUid() {
        return uid;
    }
}
