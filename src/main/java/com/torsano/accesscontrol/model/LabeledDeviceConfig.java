/*
 * DeviceConfig plus a label, empty by default, and an Integer-to-Long map that starts null; only
 * this package can construct it.
 */
package com.torsano.accesscontrol.model;

import java.util.HashMap;

public class LabeledDeviceConfig extends DeviceConfig {
    private String label = "";
    private HashMap<Integer, Long> slotTimes;

    LabeledDeviceConfig() {
    }

    public String getLabel() {
        return label;
    }

    public HashMap<Integer, Long> getSlotTimes() {
        return slotTimes;
    }
}
