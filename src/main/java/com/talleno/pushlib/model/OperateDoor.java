/*
 * Six fields filled through setters with no getters, so they are read only by whatever serializes
 * the object; unset strings stay null and unset ints stay 0.
 */
package com.talleno.pushlib.model;

/**
 * Body of the door operations sent by DoorOperator.
 */
public class OperateDoor {
    private String xid;
    private String callId;
    private String userId;
    private int deviceType;
    private int openType;
    private int operator;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }
}
