/*
 * Exposes a device id and two int values, value2 and value4, over BaseBo through getters only,
 * with no setters.
 */
package com.zenlavex.homemate.bo;

public class StatusRecord extends BaseBo {
    private String deviceId;
    private int value2;
    private int value4;

    public String getDeviceId() {
        return deviceId;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue4() {
        return value4;
    }
}
