/*
 * Plain holder for one DOOR_VALID row, with each of the four columns as a boxed field so a NULL
 * column can come back as a null Java value; DoorValidDao builds it through the four-argument
 * constructor and reads it back through the getters.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "DOOR_VALID" (greenDAO 2 style).
 */
public class DoorValid {

    private Long id;
    private String uid;
    private Integer door;
    private Long valid_time;


    public DoorValid() {
    }

    /**
     * Sets only the key; uid, door and valid_time stay null until set.
     */
    public DoorValid(Long id) {
        this.id = id;
    }

    public DoorValid(Long id, String uid, Integer door, Long valid_time) {
        this.id = id;
        this.uid = uid;
        this.door = door;
        this.valid_time = valid_time;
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

    public Integer getDoor() {
        return door;
    }

    public void setDoor(Integer door) {
        this.door = door;
    }

    public Long getValid_time() {
        return valid_time;
    }

    public void setValid_time(Long valid_time) {
        this.valid_time = valid_time;
    }


}
