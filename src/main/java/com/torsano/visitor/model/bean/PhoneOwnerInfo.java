/*
 * Holds a room number string and an int version through plain getters and setters, on top of
 * whatever BaseModel supplies.
 */
package com.torsano.visitor.model.bean;

import com.torsano.cbase.http.BaseModel;

public class PhoneOwnerInfo extends BaseModel {

    private String roomNo;
    private int version;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
