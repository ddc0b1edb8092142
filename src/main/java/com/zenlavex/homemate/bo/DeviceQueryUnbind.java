package com.zenlavex.homemate.bo;

public class DeviceQueryUnbind extends BaseBo {
    private String model;
    private Object uid;

    public String getModel() {
        return model;
    }

    public Object getUid() {
        return uid;
    }
}
