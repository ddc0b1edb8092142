package com.zenlavex.homemate.bo.clotheshorse;

public class ClotheShorseAllStatus {
    private Object deviceId;
    private Object heatDryingTime;
    private Object lightingTime;
    private Object sterilizingTime;
    private Object uid;
    private Object windDryingTime;

    public Object getDeviceId() {
        return deviceId;
    }

    public Object getHeatDryingTime() {
        return heatDryingTime;
    }

    public Object getLightingTime() {
        return lightingTime;
    }

    public Object getSterilizingTime() {
        return sterilizingTime;
    }

    public Object getUid() {
        return uid;
    }

    public Object getWindDryingTime() {
        return windDryingTime;
    }
}
