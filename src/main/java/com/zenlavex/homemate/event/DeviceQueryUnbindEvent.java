/*
 * Carries a hub request's result plus a list of DeviceQueryUnbind entries; no uid is passed to the
 * base event.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import java.util.ArrayList;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class DeviceQueryUnbindEvent extends BaseEvent {
    private ArrayList<DeviceQueryUnbind> deviceUnbindList;

    /**
     * The list comes first, before cmd, serial and result, and it is kept as the same ArrayList,
     * not a copy.
     */
    public DeviceQueryUnbindEvent(ArrayList<DeviceQueryUnbind> deviceUnbindList, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.deviceUnbindList = deviceUnbindList;
    }

    public ArrayList<DeviceQueryUnbind> getDeviceUnbindList() {
        return deviceUnbindList;
    }

    public void setDeviceUnbindList(ArrayList<DeviceQueryUnbind> deviceUnbindList) {
        this.deviceUnbindList = deviceUnbindList;
    }
}
