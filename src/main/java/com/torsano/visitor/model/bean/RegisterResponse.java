package com.torsano.visitor.model.bean;

/**
 * Answer of "visibletalk/app/account/add": the visitor's SIP account.
 */
public class RegisterResponse {
    private String account;

    public String getAccount() {
        return account;
    }
}
