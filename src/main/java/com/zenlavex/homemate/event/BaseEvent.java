/*
 * Carries one request's command, serial, result, uid and optional JSON payload. The constructors
 * that take arguments, other than the copying one, chain to the (cmd, serial, result) form and
 * then set the uid or the payload. isSuccess reads only the result.
 */
package com.zenlavex.homemate.event;

import org.json.JSONObject;

/**
 * Result of one hub/server request, posted through EventBus: command number, request serial and result code
 * (0 is success).
 */
public class BaseEvent {
    private int cmd;
    private long serial;
    private int result;
    private String uid;
    private JSONObject payloadJson;

    /**
     * Leaves cmd, serial and result at 0, and uid and payload at null.
     */
    public BaseEvent() {
    }

    public BaseEvent(int cmd, long serial, int result) {
        this.cmd = cmd;
        this.serial = serial;
        this.result = result;
    }

    public BaseEvent(Integer cmd, long serial, int result) {
        // A null cmd becomes 0 instead of failing on unboxing, so (null, 5, 1) gives cmd 0, serial
        // 5 and result 1.
        this(cmd == null ? 0 : cmd, serial, result);
    }

    public BaseEvent(int cmd, long serial, String uid, int result) {
        this(cmd, serial, result);
        this.uid = uid;
    }

    public BaseEvent(int cmd, long serial, int result, JSONObject payloadJson) {
        this(cmd, serial, result);
        this.payloadJson = payloadJson;
    }

    /** Copies the request fields of another event. */
    public BaseEvent(BaseEvent event) {
        // A null source leaves every field at its default, so result stays 0 and isSuccess reports
        // true.
        if (event != null) {
            this.cmd = event.cmd;
            this.serial = event.serial;
            this.result = event.result;
            this.uid = event.uid;
            // The same JSONObject is shared, not copied, so changes made through one event show in
            // the other.
            this.payloadJson = event.payloadJson;
        }
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getSerial() {
        return serial;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result == 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public JSONObject getPayloadJson() {
        return payloadJson;
    }

    public void setPayloadJson(JSONObject payloadJson) {
        this.payloadJson = payloadJson;
    }

    @Override
    public String toString() {
        // The payload is left out, and a subclass prints its own name, as in AddSceneEvent{cmd=1,
        // serial=2, result=0, uid=null}.
        return getClass().getSimpleName() + "{cmd=" + cmd + ", serial=" + serial + ", result=" + result + ", uid=" + uid + "}";
    }
}
