/*
 * Carries one user account's fields on top of the BaseBo columns: contact details (email, phone),
 * location text (city, state, country), a familyId, a userId, a password string and the int codes
 * idc, registerType and userType. Each getter returns its field and each setter stores its
 * argument unchanged, with no checks, so null text and any int pass through. A record is filled
 * field by field with setters, in any order.
 */
package com.zenlavex.homemate.bo;

/**
 * Inherits equals from BaseBo, so two separate Account objects never compare equal even when every
 * field matches.
 */
public class Account extends BaseBo {
    private String city;
    private String country;
    private String email;
    private String familyId;
    private int idc;
    private String password;
    private String phone;
    private int registerType;
    private String state;
    private String userId;
    private int userType;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getIdc() {
        return idc;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setCity(String text) {
        this.city = text;
    }

    public void setCountry(String text) {
        this.country = text;
    }

    public void setEmail(String text) {
        this.email = text;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setIdc(int value) {
        this.idc = value;
    }

    public void setPassword(String text) {
        this.password = text;
    }

    public void setPhone(String text) {
        this.phone = text;
    }

    public void setRegisterType(int value) {
        this.registerType = value;
    }

    public void setState(String text) {
        this.state = text;
    }

    public void setUserId(String text) {
        this.userId = text;
    }

    public void setUserType(int value) {
        this.userType = value;
    }
}
