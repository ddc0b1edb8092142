package com.zenlavex.homemate.bo;

public class StatusRecord extends BaseBo {
    private Object createTime;
    private Object deviceId;
    private Object value2;
    private String value4;

    public Object getCreateTime() {
        return createTime;
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public Object getValue2() {
        return value2;
    }

    public String getValue4() {
        return value4;
    }
}
