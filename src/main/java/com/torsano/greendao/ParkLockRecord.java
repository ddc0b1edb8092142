/*
 * Plain data holder for one PARK_LOCK_RECORD row, filled and read by ParkLockRecordDao through the
 * all-fields constructor, getters and setters. id is a nullable Long that stays null until the DAO
 * writes back the generated key after insert. operateTime is a primitive long, so it is 0 when
 * never set and always has a value for its NOT NULL column.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "PARK_LOCK_RECORD" (greenDAO 2 style).
 */
public class ParkLockRecord {

    /**
     * Null before the first insert; a null id lets the database generate one.
     */
    private Long id;
    /**
     * Primitive, so it can never be null, matching the NOT NULL OPERATE_TIME column.
     */
    private long operateTime;
    private String xid;
    private String operateType;
    private String parkinglockId;
    private String unitId;
    private String flag;
    private String phoneNumber;


    /**
     * Leaves every reference field null and operateTime at 0.
     */
    public ParkLockRecord() {
    }

    public ParkLockRecord(Long id) {
        this.id = id;
    }

    /**
     * Argument order equals the column order that ParkLockRecordDao.readEntity passes values in.
     */
    public ParkLockRecord(Long id, long operateTime, String xid, String operateType, String parkinglockId, String unitId, String flag, String phoneNumber) {
        this.id = id;
        this.operateTime = operateTime;
        this.xid = xid;
        this.operateType = operateType;
        this.parkinglockId = parkinglockId;
        this.unitId = unitId;
        this.flag = flag;
        this.phoneNumber = phoneNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getParkinglockId() {
        return parkinglockId;
    }

    public void setParkinglockId(String parkinglockId) {
        this.parkinglockId = parkinglockId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


}
