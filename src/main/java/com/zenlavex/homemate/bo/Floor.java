/*
 * Holds one floor: floorId, floorName, the owning familyId and userId, an isDefaultFloor flag and
 * a sequence number, all copied unchanged by getters and setters with no validation.
 */
package com.zenlavex.homemate.bo;

public class Floor extends BaseBo {
    private String familyId;
    private String floorId;
    private String floorName;
    /**
     * isDefaultFloor is an int; nothing here stops several floors of one family from holding the
     * same flag or sequence value, so any such rule is kept by callers.
     */
    private int isDefaultFloor;
    private int sequence;
    private String userId;

    public String getFamilyId() {
        return familyId;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public int getIsDefaultFloor() {
        return isDefaultFloor;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setFloorId(String text) {
        this.floorId = text;
    }

    public void setFloorName(String text) {
        this.floorName = text;
    }

    public void setIsDefaultFloor(int value) {
        this.isDefaultFloor = value;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    public void setUserId(String text) {
        this.userId = text;
    }
}
