/*
 * Reports one device's status, identified by deviceId and uid, with heatDryingTime, lightingTime,
 * sterilizingTime and windDryingTime ints. The fields are exposed only through getters; the class
 * has no setters and does not extend BaseBo.
 */
package com.zenlavex.homemate.bo.clotheshorse;

public class ClotheShorseAllStatus {
    private String deviceId;
    private int heatDryingTime;
    private int lightingTime;
    private int sterilizingTime;
    private String uid;
    private int windDryingTime;

    public String getDeviceId() {
        return deviceId;
    }

    public int getHeatDryingTime() {
        return heatDryingTime;
    }

    public int getLightingTime() {
        return lightingTime;
    }

    public int getSterilizingTime() {
        return sterilizingTime;
    }

    public String getUid() {
        return uid;
    }

    public int getWindDryingTime() {
        return windDryingTime;
    }
}
