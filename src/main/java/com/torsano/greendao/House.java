/*
 * Holds one HOUSE row, with a Long id that HouseDao fills from SQLite's AUTOINCREMENT key, a run
 * of text fields, two required int fields and three nullable ones. It implements
 * java.io.Serializable, so whole instances can be passed by Java serialization, and no field is
 * marked transient, so all of them go along. HouseDao builds instances through the
 * fourteen-argument constructor, whose argument order matches the table's column order, and reads
 * them back through the getters.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "HOUSE" (greenDAO 2 style).
 */
public class House implements java.io.Serializable {

    private Long id;
    private String uid;
    private String rid;
    private String bid;
    private String name;
    private String address;
    private String unit_name;
    private String building_name;
    private String room_name;
    /**
     * Primitive ints, matching the NOT NULL TYPE and STATUS columns: they can't be null and are 0
     * when never set.
     */
    private int type;
    private int status;
    private Integer housCertificationNum;
    private String doorCodeStr;
    /**
     * The false initializer applies only with the no-argument and id-only constructors; the full
     * constructor assigns whatever it is given, and HouseDao passes null when IS_CHECKED is NULL.
     */
    private Boolean isChecked = false;


    public House() {
    }

    public House(Long id) {
        this.id = id;
    }

    /**
     * No argument is checked or converted; type and status take primitive ints, so a caller
     * holding boxed nulls would fail with a NullPointerException before reaching here.
     */
    public House(Long id, String uid, String rid, String bid, String name, String address, String unit_name, String building_name, String room_name, int type, int status, Integer housCertificationNum, String doorCodeStr, Boolean isChecked) {
        this.id = id;
        this.uid = uid;
        this.rid = rid;
        this.bid = bid;
        this.name = name;
        this.address = address;
        this.unit_name = unit_name;
        this.building_name = building_name;
        this.room_name = room_name;
        this.type = type;
        this.status = status;
        this.housCertificationNum = housCertificationNum;
        this.doorCodeStr = doorCodeStr;
        this.isChecked = isChecked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getHousCertificationNum() {
        return housCertificationNum;
    }

    public void setHousCertificationNum(Integer housCertificationNum) {
        this.housCertificationNum = housCertificationNum;
    }

    public String getDoorCodeStr() {
        return doorCodeStr;
    }

    public void setDoorCodeStr(String doorCodeStr) {
        this.doorCodeStr = doorCodeStr;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }


}
