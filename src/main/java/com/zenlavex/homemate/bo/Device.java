/*
 * Holds one device entry: identity (deviceId, appDeviceId, extAddr, endpoint, irDeviceId),
 * description (deviceName, company, model, version), type codes (deviceType, subDeviceType,
 * profileID), placement (roomId, zoneId) and a sequence number. Every getter returns its field and
 * every setter stores its argument with no check, so null text and any int are kept.
 */
package com.zenlavex.homemate.bo;

public class Device extends BaseBo {
    private int appDeviceId;
    private String company;
    /**
     * deviceId is plain text with no format enforced; equality between Device objects does not use
     * it, since BaseBo.equals matches only the same object.
     */
    private String deviceId;
    private String deviceName;
    /**
     * deviceType and subDeviceType are stored as raw ints; nothing here checks them against a
     * known set, and unset ones read 0.
     */
    private int deviceType;
    private int endpoint;
    private String extAddr;
    private String irDeviceId;
    private String model;
    private int profileID;
    private String roomId;
    /**
     * sequence is an int with no ordering rule enforced here; two devices may hold the same
     * number.
     */
    private int sequence;
    private int subDeviceType;
    private String version;
    private int zoneId;

    public int getAppDeviceId() {
        return appDeviceId;
    }

    public String getCompany() {
        return company;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getEndpoint() {
        return endpoint;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public String getIrDeviceId() {
        return irDeviceId;
    }

    public String getModel() {
        return model;
    }

    public int getProfileID() {
        return profileID;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSequence() {
        return sequence;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public String getVersion() {
        return version;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setAppDeviceId(int value) {
        this.appDeviceId = value;
    }

    public void setCompany(String text) {
        this.company = text;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setDeviceName(String text) {
        this.deviceName = text;
    }

    public void setDeviceType(int value) {
        this.deviceType = value;
    }

    public void setEndpoint(int value) {
        this.endpoint = value;
    }

    public void setExtAddr(String text) {
        this.extAddr = text;
    }

    public void setIrDeviceId(String text) {
        this.irDeviceId = text;
    }

    public void setModel(String text) {
        this.model = text;
    }

    public void setProfileID(int value) {
        this.profileID = value;
    }

    public void setRoomId(String text) {
        this.roomId = text;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    public void setSubDeviceType(int value) {
        this.subDeviceType = value;
    }

    public void setVersion(String text) {
        this.version = text;
    }

    public void setZoneId(int value) {
        this.zoneId = value;
    }
}
