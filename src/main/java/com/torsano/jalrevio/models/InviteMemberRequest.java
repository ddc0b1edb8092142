/*
 * Write-only request for inviting a member: unit id, room code, user id, xid and an int type,
 * filled through setters.
 */
package com.torsano.jalrevio.models;

/**
 * The class has no getters, so nothing but reflection reads these fields back.
 */
public class InviteMemberRequest {
    private String unitId;
    private String roomCode;
    private String userId;
    private String xid;
    private int type;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
