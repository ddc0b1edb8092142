package com.zenlavex.homemate.event;

public class EnableSceneServiceEvent extends BaseEvent {
    private String cmd;
    private String result;
    private Object sceneNo;
    private long serial;

    public EnableSceneServiceEvent(int value, long time, int value2, String text) {
    }

    public String getCmd() {
        return cmd;
    }

    public String getResult() {
        return result;
    }

    public Object getSceneNo() {
        return sceneNo;
    }

    public long getSerial() {
        return serial;
    }
}
