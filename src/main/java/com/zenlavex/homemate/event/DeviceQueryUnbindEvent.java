package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import java.util.ArrayList;

public class DeviceQueryUnbindEvent extends BaseEvent {
    private boolean cmd;
    private ArrayList<DeviceQueryUnbind> deviceUnbindList;
    private Object result;
    private long serial;

    public DeviceQueryUnbindEvent(Object obj, int value, long time, int value3) {
    }

    public int getCmd() {
        return cmd;
    }

    public ArrayList<DeviceQueryUnbind> getDeviceUnbindList() {
        return deviceUnbindList;
    }

    public Object getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
