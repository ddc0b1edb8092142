package com.cydara.entity;

public class LoginResult {
    private int error_code;
    private Object p2PVerifyCode1;
    private Object p2PVerifyCode2;
    private String sessionID;
    private String sessionID2;
    private String userID;

    public int getError_code() {
        return error_code;
    }

    public Object getP2PVerifyCode1() {
        return p2PVerifyCode1;
    }

    public Object getP2PVerifyCode2() {
        return p2PVerifyCode2;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSessionID2() {
        return sessionID2;
    }

    public String getUserID() {
        return userID;
    }
}
