/*
 * Holds one LETTER_BOX row, keyed by a Long id, plus an in-memory viewType. The twelve-argument
 * constructor takes the stored fields only, so viewType starts at 0 and has to be set separately
 * through setViewType. deepClone builds a new object from the same values and carries viewType
 * over explicitly for that reason.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "LETTER_BOX" (greenDAO 2 style).
 */
public class LetterBox {

    private Long id;
    private String uid;
    private String rid;
    private String bid;
    private String name;
    private String address;
    private String unit_name;
    private String building_name;
    private String room_name;
    private String machineNo;
    /**
     * Primitive ints: they can't be null and are 0 after the no-argument or id-only constructor.
     */
    private int type;
    private int status;

    /** Grid cell kind for the letter-box screen, not stored: 0 content, 1 long title, 2 short title. */
    private transient int viewType;


    public LetterBox() {
    }

    public LetterBox(Long id) {
        this.id = id;
    }

    public LetterBox(Long id, String uid, String rid, String bid, String name, String address, String unit_name, String building_name, String room_name, String machineNo, int type, int status) {
        this.id = id;
        this.uid = uid;
        this.rid = rid;
        this.bid = bid;
        this.name = name;
        this.address = address;
        this.unit_name = unit_name;
        this.building_name = building_name;
        this.room_name = room_name;
        this.machineNo = machineNo;
        this.type = type;
        this.status = status;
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

    public String getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** Copy with the same stored values and view type. */
    public LetterBox deepClone() {
        // The new object gets the same references for id and the String fields; since Long and
        // String can't be modified, later setter calls on either object never reach the other.
        LetterBox copy = new LetterBox(id, uid, rid, bid, name, address, unit_name, building_name, room_name, machineNo, type, status);
        // The constructor does not take viewType, so without this line the copy would fall back to
        // 0.
        copy.setViewType(viewType);
        return copy;
    }

}
