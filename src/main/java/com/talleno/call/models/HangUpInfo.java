/*
 * Serializable pair of a call id and a message, exposed only through getters; toString prints both
 * for logs.
 */
package com.talleno.call.models;

import java.io.Serializable;

/**
 * Body of a merchant call hang-up push (typeC 4046).
 */
public class HangUpInfo implements Serializable {
    private String callId;
    private String msg;

    public String getCallId() {
        return callId;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "HangUpInfo{callId='" + callId + "', msg='" + msg + "'}";
    }
}
