/*
 * Holds one authority record linking a userId to a roomNo with an authorityId, an authorityType
 * and an authorityLever, all plain fields that the setters store and the getters return unchanged.
 * The int fields read 0 until set, so an unset type or lever looks the same as a stored 0.
 */
package com.zenlavex.homemate.bo;

public class Authority extends BaseBo {
    private String authorityId;
    private int authorityLever;
    private int authorityType;
    private String roomNo;
    private String userId;

    public String getAuthorityId() {
        return authorityId;
    }

    public int getAuthorityLever() {
        return authorityLever;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorityId(String text) {
        this.authorityId = text;
    }

    public void setAuthorityLever(int value) {
        this.authorityLever = value;
    }

    public void setAuthorityType(int value) {
        this.authorityType = value;
    }

    public void setRoomNo(String text) {
        this.roomNo = text;
    }

    public void setUserId(String text) {
        this.userId = text;
    }
}
