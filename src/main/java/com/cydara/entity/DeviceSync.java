/*
 * Holds seven strings that describe one synced device, read through getters only;
 * DeviceInfoCastUtils copies each one into a map under the same capitalised key.
 */
package com.cydara.entity;

/**
 * One device of the account as the cloud syncs it.
 */
public class DeviceSync {
    /**
     * With no setters or constructor, every field stays null unless it is written by reflection.
     */
    private String ModifyTime;
    private String DeviceInfoVersion;
    private String GroupID;
    private String DeviceID;
    private String Permission;
    private String SecretKey;
    private String RemarkName;

    public String getModifyTime() {
        return ModifyTime;
    }

    public String getDeviceInfoVersion() {
        return DeviceInfoVersion;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getPermission() {
        return Permission;
    }

    public String getSecretKey() {
        return SecretKey;
    }

    public String getRemarkName() {
        return RemarkName;
    }
}
