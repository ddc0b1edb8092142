/*
 * Data holder for a bound user: a uid, an int admin flag and an initUser string, stored as given.
 */
package com.solrinor.bean;

public class BindUserInfoBean {
    private String initUser;
    private int isAdmin;
    private String uid;

    public String getInitUser() {
        return initUser;
    }

    public void setIsAdmin(int value) {
        this.isAdmin = value;
    }

    public void setUid(String text) {
        this.uid = text;
    }
}
