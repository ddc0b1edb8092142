/*
 * Plain mutable holder for one row handled by LetterBoxRecordDao: a nullable Long key plus
 * thirteen String columns, each of which may be null. The DAO fills it through either the
 * fourteen-argument constructor or the setters. When binding an insert or update, it reads the
 * values back through the getters, so each field pairs with exactly one column, one getter and one
 * setter.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "LETTER_BOX_RECORD" (greenDAO 2 style).
 */
public class LetterBoxRecord {

    /**
     * Null until the row is inserted. A null here at insert time lets SQLite choose the key, which
     * LetterBoxRecordDao.updateKeyAfterInsert then writes back through setId.
     */
    private Long id;
    private String xid;
    private String unitId;
    private String openType;
    /**
     * Kept as a String and stored unchanged in a TEXT column, so any SQL comparison on it is
     * textual rather than numeric.
     */
    private String openTimeBegin;
    private String uitName;
    private String building;
    private String buildingName;
    private String room;
    private String roomCode;
    private String roomName;
    private String telephone;
    private String userType;
    private String userName;


    /**
     * Leaves every field null, including id.
     */
    public LetterBoxRecord() {
    }

    public LetterBoxRecord(Long id) {
        this.id = id;
    }

    /**
     * The argument order must match LetterBoxRecordDao.readEntity, which passes cursor columns
     * offset + 0 through offset + 13 by position. Swapping two String parameters would still
     * compile but would silently swap two columns.
     */
    public LetterBoxRecord(Long id, String xid, String unitId, String openType, String openTimeBegin, String uitName, String building, String buildingName, String room, String roomCode, String roomName, String telephone, String userType, String userName) {
        this.id = id;
        this.xid = xid;
        this.unitId = unitId;
        this.openType = openType;
        this.openTimeBegin = openTimeBegin;
        this.uitName = uitName;
        this.building = building;
        this.buildingName = buildingName;
        this.room = room;
        this.roomCode = roomCode;
        this.roomName = roomName;
        this.telephone = telephone;
        this.userType = userType;
        this.userName = userName;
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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOpenTimeBegin() {
        return openTimeBegin;
    }

    public void setOpenTimeBegin(String openTimeBegin) {
        this.openTimeBegin = openTimeBegin;
    }

    public String getUitName() {
        return uitName;
    }

    public void setUitName(String uitName) {
        this.uitName = uitName;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
