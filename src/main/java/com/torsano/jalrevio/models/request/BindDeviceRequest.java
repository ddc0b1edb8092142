/*
 * Write-only request body for binding a device, holding ids, names, type fields, a gateway flag
 * and a password. There are no getters, so its values are read only by reflective serialization.
 * Any field left unset stays null, and gatewayFlag stays false.
 */
package com.torsano.jalrevio.models.request;

public class BindDeviceRequest {
    private String xid;
    private String unitId;
    private String deviceTypeName;
    /**
     * The only field here that is not text; it stays false if setGatewayFlag is never called.
     */
    private boolean gatewayFlag;
    private String deviceNo;
    private String roomCode;
    private String deviceName;
    private String pwd;
    private String serialNum;
    /**
     * deviceType and deviceTypeSub are set separately, and nothing here checks that they belong
     * together.
     */
    private String deviceType;
    private String deviceTypeSub;
    private String srcType;
    private String deviceId;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setGatewayFlag(boolean gatewayFlag) {
        this.gatewayFlag = gatewayFlag;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeSub(String deviceTypeSub) {
        this.deviceTypeSub = deviceTypeSub;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
