/*
 * Holds one door-lock user: deviceId, doorUserId, authorizedId, a name, a single type and a list
 * of types, all stored and returned unchanged.
 */
package com.zenlavex.homemate.bo;

import java.util.List;

public class DoorUserData extends BaseBo {
    private int authorizedId;
    private String deviceId;
    private String doorUserId;
    private String name;
    private int type;
    /**
     * setTypes keeps the caller's list itself and getTypes hands out the same object, so a change
     * made through either reference shows in the other; null is stored as null.
     */
    private List<Integer> types;

    public int getAuthorizedId() {
        return authorizedId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDoorUserId() {
        return doorUserId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setAuthorizedId(int value) {
        this.authorizedId = value;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setDoorUserId(String text) {
        this.doorUserId = text;
    }

    public void setName(String text) {
        this.name = text;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setTypes(List<Integer> list) {
        this.types = list;
    }
}
