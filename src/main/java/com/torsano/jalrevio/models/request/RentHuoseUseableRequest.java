/*
 * Passes unitId and xid to CommonRequest's constructor and keeps roomCode alongside them.
 */
package com.torsano.jalrevio.models.request;

public class RentHuoseUseableRequest extends CommonRequest {
    private String roomCode;

    public RentHuoseUseableRequest(int unitId, String xid, String roomCode) {
        super(unitId, xid);
        this.roomCode = roomCode;
    }
}
