/*
 * Mutable request body holding identity, location, picture and device fields for an application.
 * Every field has a setter. Only name, type, unit, room, building, unitName, buildingName and
 * roomName have getters, so the other fields are read only by reflective serialization. Unset
 * strings stay null and unset ints stay 0.
 */
package com.torsano.jalrevio.models.request;

public class ApplyCardRequest {
    /**
     * valid_ts is an int, so a long value narrowed into it wraps once it passes Integer.MAX_VALUE.
     */
    private int valid_ts;
    private String xid;
    private String town;
    private String id_type;
    private String id_code;
    private String telephone;
    private String name;
    private int type;
    private int business;
    /**
     * id_pic1 and id_pic2 are two independent picture fields, and nothing here requires both to be
     * set.
     */
    private String id_pic1;
    private String id_pic2;
    private String relationship;
    /**
     * unit, building and room are separate from unitName, buildingName and roomName, and setting
     * one never fills its named partner.
     */
    private String unit;
    private String room;
    private String icon;
    private String building;
    private String unitName;
    private String buildingName;
    private String roomName;
    private String city;
    private String mac;
    private String imei;

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setValid_ts(int valid_ts) {
        this.valid_ts = valid_ts;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_code(String id_code) {
        this.id_code = id_code;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public void setId_pic1(String id_pic1) {
        this.id_pic1 = id_pic1;
    }

    public void setId_pic2(String id_pic2) {
        this.id_pic2 = id_pic2;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
