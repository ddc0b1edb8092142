/*
 * Adds owner name, unit, plate, visit time and owner room fields to BaseParkRequest, each with a
 * plain getter and setter and no validation. unitId here is a String, unlike the int unit fields
 * in the rent requests.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.base.BaseParkRequest;

public class SaveVisitorCarRequest extends BaseParkRequest {

    private String ownerName;
    private String unitId;
    private String plate;
    /**
     * Held as long and 0 until setVisitorTime is called; no range check applies.
     */
    private long visitorTime;
    private String ownerRoom;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public long getVisitorTime() {
        return visitorTime;
    }

    public void setVisitorTime(long visitorTime) {
        this.visitorTime = visitorTime;
    }

    public String getOwnerRoom() {
        return ownerRoom;
    }

    public void setOwnerRoom(String ownerRoom) {
        this.ownerRoom = ownerRoom;
    }
}
