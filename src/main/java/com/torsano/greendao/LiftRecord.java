/*
 * Carries one row for LiftRecordDao: a nullable Long key, a primitive long time, a primitive int
 * type and six nullable Strings. Because time and type are primitives, new LiftRecord() holds 0 in
 * both, and that 0 is what gets stored if they are never set.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "LIFT_RECORD" (greenDAO 2 style).
 */
public class LiftRecord {

    /**
     * Null until inserted; LiftRecordDao then sets it to the SQLite row id.
     */
    private Long id;
    /**
     * Primitive, so it cannot be null; it maps to a NOT NULL INTEGER column and is bound in every
     * case.
     */
    private long time;
    private String uid;
    private String doorCode;
    private String doorCodeChild;
    private String device;
    private String floorNo;
    private String unitId;
    private int type;


    public LiftRecord() {
    }

    public LiftRecord(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order LiftRecordDao.readEntity reads, offset + 0 to
     * offset + 8, so the parameters must stay in that sequence.
     */
    public LiftRecord(Long id, long time, String uid, String doorCode, String doorCodeChild, String device, String floorNo, String unitId, int type) {
        this.id = id;
        this.time = time;
        this.uid = uid;
        this.doorCode = doorCode;
        this.doorCodeChild = doorCodeChild;
        this.device = device;
        this.floorNo = floorNo;
        this.unitId = unitId;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDoorCode() {
        return doorCode;
    }

    public void setDoorCode(String doorCode) {
        this.doorCode = doorCode;
    }

    public String getDoorCodeChild() {
        return doorCodeChild;
    }

    public void setDoorCodeChild(String doorCodeChild) {
        this.doorCodeChild = doorCodeChild;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
