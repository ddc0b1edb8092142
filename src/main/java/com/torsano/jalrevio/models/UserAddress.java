/*
 * Serializable delivery address with an id, unit, room, receiver name, mobile number, default flag
 * and a combined address name. addressId and isDefault are public and also have accessors, so
 * writing those fields directly skips the setters. addressName has no plain setter, and setAddress
 * builds it from its two arguments.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class UserAddress implements Serializable {
    public String addressId;
    private String addressUnit;
    private String addressRoom;
    private String receiveName;
    private String mobile;
    /**
     * Kept as text rather than a boolean, and nothing here checks its value.
     */
    public String isDefault;
    private String addressName;

    /**
     * The address name is the unit text followed by the room text.
     */
    public void setAddress(String unit, String room) {
        // A null part becomes empty text before joining. For example, unit "B-" and room "301"
        // give "B-301", and a null unit with room "301" gives "301". addressUnit and addressRoom
        // are not changed by this call.
        this.addressName = (unit == null ? "" : unit) + (room == null ? "" : room);
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressUnit() {
        return addressUnit;
    }

    public void setAddressUnit(String addressUnit) {
        this.addressUnit = addressUnit;
    }

    public String getAddressRoom() {
        return addressRoom;
    }

    public void setAddressRoom(String addressRoom) {
        this.addressRoom = addressRoom;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getAddressName() {
        return addressName;
    }
}
