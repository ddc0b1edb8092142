package com.zenlavex.homemate.bo.clotheshorse;

public class ClotheShorseAllStatus {
    private Object deviceId;
    private int heatDryingTime;
    private int lightingTime;
    private int sterilizingTime;
    private Object uid;
    private int windDryingTime;

    public Object getDeviceId() {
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

    public Object getUid() {
        return uid;
    }

    public int getWindDryingTime() {
        return windDryingTime;
    }
}
