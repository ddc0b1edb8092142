package com.cydara.entity;

public class DeviceSync {
    private Object deviceID;
    private Object deviceInfoVersion;
    private Object groupID;
    private Object modifyTime;
    private Object permission;
    private Object remarkName;
    private Object secretKey;

    public Object getDeviceID() {
        return deviceID;
    }

    public Object getDeviceInfoVersion() {
        return deviceInfoVersion;
    }

    public Object getGroupID() {
        return groupID;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public Object getPermission() {
        return permission;
    }

    public Object getRemarkName() {
        return remarkName;
    }

    public Object getSecretKey() {
        return secretKey;
    }
}
