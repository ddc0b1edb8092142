/*
 * Plain data holder for one row of the SOLRINOR_DEVICES table. SolrinorDevicesDao fills and reads
 * it through its getters, setters and six-argument constructor, and it does no checks of its own.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "SOLRINOR_DEVICES" (greenDAO 2 style).
 */
public class SolrinorDevices {

    /**
     * Primary key of the table. SolrinorDevicesDao also returns it as the key after an insert, so
     * greenDAO records whatever value is here when the row is saved.
     */
    private String uid;
    private String userId;
    private String deviceId;
    /**
     * A primitive, so it is 0 until set, and the DAO always writes it to a NOT NULL column.
     */
    private long modifyTime;
    private String defaultGatewayId;
    private String JSONRecord;


    public SolrinorDevices() {
    }

    /**
     * Leaves every other field null and modifyTime at 0.
     */
    public SolrinorDevices(String uid) {
        this.uid = uid;
    }

    /**
     * The argument order matches the column order in which readEntity reads the cursor.
     */
    public SolrinorDevices(String uid, String userId, String deviceId, long modifyTime, String defaultGatewayId, String JSONRecord) {
        this.uid = uid;
        this.userId = userId;
        this.deviceId = deviceId;
        this.modifyTime = modifyTime;
        this.defaultGatewayId = defaultGatewayId;
        this.JSONRecord = JSONRecord;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getDefaultGatewayId() {
        return defaultGatewayId;
    }

    public void setDefaultGatewayId(String defaultGatewayId) {
        this.defaultGatewayId = defaultGatewayId;
    }

    public String getJSONRecord() {
        return JSONRecord;
    }

    public void setJSONRecord(String JSONRecord) {
        this.JSONRecord = JSONRecord;
    }


}
