package com.solrinor.bean;

public class BindUserInfoBean {
    private int isAdmin;
    private String uid;

    public void setIsAdmin(int value) {
        this.isAdmin = value;
    }

    public void setUid(String text) {
        this.uid = text;
    }
}
