/*
 * Combines family fields (familyId, familyName, creator, pic, sequence, showIndex) with one
 * member's fields (userid, nickname_in_family, userType, isAdmin, email, phone). Getters and
 * setters copy each field unchanged, so any int and null text are accepted, and the ordering
 * numbers sequence and showIndex are not checked for clashes.
 */
package com.zenlavex.homemate.bo;

public class Family extends BaseBo {
    private String creator;
    private String email;
    private String familyId;
    private String familyName;
    /**
     * isAdmin is an int, not a boolean, so values other than 0 and 1 are kept as given.
     */
    private int isAdmin;
    /**
     * The underscored name stands as is; its accessors are getNickname_in_family and
     * setNickname_in_family, so code mapping fields by accessor name must use that spelling.
     */
    private String nickname_in_family;
    private String phone;
    private String pic;
    private int sequence;
    private int showIndex;
    private int userType;
    private String userid;

    public String getCreator() {
        return creator;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public String getNickname_in_family() {
        return nickname_in_family;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public int getSequence() {
        return sequence;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserid() {
        return userid;
    }

    public void setCreator(String text) {
        this.creator = text;
    }

    public void setEmail(String text) {
        this.email = text;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setFamilyName(String text) {
        this.familyName = text;
    }

    public void setIsAdmin(int value) {
        this.isAdmin = value;
    }

    public void setNickname_in_family(String text) {
        this.nickname_in_family = text;
    }

    public void setPhone(String text) {
        this.phone = text;
    }

    public void setPic(String text) {
        this.pic = text;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    public void setShowIndex(int value) {
        this.showIndex = value;
    }

    public void setUserType(int value) {
        this.userType = value;
    }

    public void setUserid(String text) {
        this.userid = text;
    }
}
