/*
 * Extends DeviceConfig with a display name that starts as an empty string and a map from integer
 * keys to long values that stays null until setLastSeenTimes is called.
 */
package com.torsano.accesscontrol.cnew.config;

import java.util.HashMap;

/**
 * 门禁设备数据集
 * <p/>
 */
public class DeviceSettings extends DeviceConfig {
    private String name = "";
    private HashMap<Integer, Long> lastSeenTimes;

    public String getName() {
        return name;
    }

    /**
     * Returns DeviceSettings so chains that start here keep the subclass type; inherited setters
     * return DeviceConfig.
     */
    public DeviceSettings setName(String name) {
        this.name = name;
        return this;
    }

    public HashMap<Integer, Long> getLastSeenTimes() {
        return lastSeenTimes;
    }

    public DeviceSettings setLastSeenTimes(HashMap<Integer, Long> lastSeenTimes) {
        this.lastSeenTimes = lastSeenTimes;
        return this;
    }

}
