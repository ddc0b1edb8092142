package com.zenlavex.homemate.event;

public class DeleteFloorEvent extends BaseEvent {
    private boolean cmd;
    private String floorId;
    private int result;
    private long serial;

    public DeleteFloorEvent(int value, long time, int value2, Object obj) {
    }

    public int getCmd() {
        return cmd;
    }

    public String getFloorId() {
        return floorId;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
