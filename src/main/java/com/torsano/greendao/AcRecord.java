/*
 * Holds one row of the AC_RECORD table as plain fields with getters and setters; AcRecordDao reads
 * and writes it column by column.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "AC_RECORD" (greenDAO 2 style).
 */
public class AcRecord {

    /**
     * Null until the row is inserted, when the DAO writes the new row id back into it.
     */
    private Long id;
    /**
     * A primitive, so it defaults to 0 and maps to a NOT NULL column; the same holds for type.
     */
    private long time;
    private String uid;
    private String doorCode;
    private String device;
    private String unitId;
    private int type;


    public AcRecord() {
    }

    public AcRecord(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order in which the DAO reads a cursor.
     */
    public AcRecord(Long id, long time, String uid, String doorCode, String device, String unitId, int type) {
        this.id = id;
        this.time = time;
        this.uid = uid;
        this.doorCode = doorCode;
        this.device = device;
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

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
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
