/*
 * Builder-style request for cancelling a card. It has six private string fields, and each setter
 * returns this so calls can be chained, for example new
 * CancelCardRequest().setUnitId(u).setMac(m). No getters exist, and unset fields remain null.
 */
package com.torsano.jalrevio.models.request;

public class CancelCardRequest {
    private String xid ;
    private String unitId ;
    private String roomCode ;
    private String sn ;
    private String mac ;
    private String version ;

    public CancelCardRequest setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public CancelCardRequest setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public CancelCardRequest setRoomCode(String roomCode) {
        this.roomCode = roomCode;
        return this;
    }

    public CancelCardRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public CancelCardRequest setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public CancelCardRequest setVersion(String version) {
        this.version = version;
        return this;
    }
}
