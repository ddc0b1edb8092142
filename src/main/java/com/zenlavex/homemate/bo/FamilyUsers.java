/*
 * Holds one family membership: familyUserId, familyId, userId, nicknameInFamily, userType and the
 * member's email and phone. Setters store their arguments and getters return them unchanged, with
 * no validation.
 */
package com.zenlavex.homemate.bo;

public class FamilyUsers extends BaseBo {
    private String email;
    private String familyId;
    private String familyUserId;
    /**
     * Unlike Family's nickname_in_family, this field and its accessors use camel case, so code
     * copying between the two types must map the names itself.
     */
    private String nicknameInFamily;
    private String phone;
    private String userId;
    private int userType;

    public String getEmail() {
        return email;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyUserId() {
        return familyUserId;
    }

    public String getNicknameInFamily() {
        return nicknameInFamily;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setEmail(String text) {
        this.email = text;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setFamilyUserId(String text) {
        this.familyUserId = text;
    }

    public void setNicknameInFamily(String text) {
        this.nicknameInFamily = text;
    }

    public void setPhone(String text) {
        this.phone = text;
    }

    public void setUserId(String text) {
        this.userId = text;
    }

    public void setUserType(int value) {
        this.userType = value;
    }
}
