/*
 * Mutable call record whose eight fields are all strings, including isOpen and osType. Only
 * roomCode can be read back. Every other field has just a setter and stays null until that setter
 * is called.
 */
package com.torsano.visitor.model.bean;

/**
 * One visitor call record, uploaded as JSON by RecordUploader.
 */
public class VoipRoomVisitor {
    private String unitId;
    private String deviceId;
    private String doorCode;
    private String roomCode;
    private String telephone;
    private String isOpen;
    private String osType;
    private String image;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoorCode(String doorCode) {
        this.doorCode = doorCode;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
