package com.zenlavex.homemate.bo;

public class DeviceQueryUnbind {
    private String model;
    private Object uid;

    public String getModel() {
        return model;
    }

    public Object getUid() {
        return uid;
    }
}
