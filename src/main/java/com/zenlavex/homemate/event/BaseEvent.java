package com.zenlavex.homemate.event;

import com.eltezo.zllctl.Serial;
import org.json.JSONObject;

public class BaseEvent extends AddSceneEvent {
    private Object cmd;
    private JSONObject payloadJson;
    private int result;
    private Serial serial;
    private boolean success;
    private String uid;

    public BaseEvent(int value, int value1, int value2) {
    }

    public BaseEvent(int value, long time, int value2) {
    }

    public BaseEvent(Object obj, long time, int value) {
    }

    public BaseEvent(int value, long time, String text, int value3) {
    }

    public BaseEvent(int value, Object obj, int value2) {
    }

    public Object getCmd() {
        return cmd;
    }

    public JSONObject getPayloadJson() {
        return payloadJson;
    }

    public int getResult() {
        return result;
    }

    public Serial getSerial() {
        return serial;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setUid(String text) {
        this.uid = text;
    }
}
