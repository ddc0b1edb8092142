/*
 * Plain mutable holder for one parking-lock row: a nullable Long key, six Strings and a boxed
 * Integer, all of which start as null. It implements Serializable, and every field type (Long,
 * String, Integer) is itself serializable, so an instance can go through Java object serialization
 * as a whole.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "PARK_LOCK" (greenDAO 2 style).
 */
public class ParkLock implements java.io.Serializable {

    private Long id;
    private String xid;
    private String parkinglockId;
    private String deviceNumber;
    private String macCode;
    private String remarkName;
    private String flag;
    /**
     * A boxed Integer rather than an int, so a missing battery value stays null instead of
     * becoming 0. Code that unboxes it must check for null first.
     */
    private Integer batteryPercent;


    public ParkLock() {
    }

    public ParkLock(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments in field order; id may be null for an object that has not yet been
     * stored.
     */
    public ParkLock(Long id, String xid, String parkinglockId, String deviceNumber, String macCode, String remarkName, String flag, Integer batteryPercent) {
        this.id = id;
        this.xid = xid;
        this.parkinglockId = parkinglockId;
        this.deviceNumber = deviceNumber;
        this.macCode = macCode;
        this.remarkName = remarkName;
        this.flag = flag;
        this.batteryPercent = batteryPercent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getParkinglockId() {
        return parkinglockId;
    }

    public void setParkinglockId(String parkinglockId) {
        this.parkinglockId = parkinglockId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getMacCode() {
        return macCode;
    }

    public void setMacCode(String macCode) {
        this.macCode = macCode;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Integer getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(Integer batteryPercent) {
        this.batteryPercent = batteryPercent;
    }


}
