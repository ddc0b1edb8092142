package com.zenlavex.homemate.event;

public class DeleteIrKeyEvent extends BaseEvent {
    private boolean cmd;
    private String deviceIrId;
    private int result;
    private long serial;
    private Object uid;

    public DeleteIrKeyEvent(int value, long time, int value2, String text, String text4, String text5, int value6) {
    }

    public int getCmd() {
        return cmd;
    }

    public String getDeviceIrId() {
        return deviceIrId;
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

    public void setResult(int value) {
        this.result = value;
    }
}
