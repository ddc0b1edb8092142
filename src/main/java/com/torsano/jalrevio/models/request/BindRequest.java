/*
 * Builder-style request for binding a device. Each setter assigns one private field and returns
 * this, so calls chain, for example new BindRequest().setXid(x).setSn(s). There are no getters,
 * and any field left unset stays null.
 */
package com.torsano.jalrevio.models.request;

public class BindRequest {
    private String xid ;
    private String unitId ;
    private String roomCode ;
    private String sn ;
    private String mac ;
    private String version ;

    public BindRequest setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public BindRequest setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public BindRequest setRoomCode(String roomCode) {
        this.roomCode = roomCode;
        return this;
    }

    public BindRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public BindRequest setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public BindRequest setVersion(String version) {
        this.version = version;
        return this;
    }
}
