/*
 * Request built through chained setters, each returning this.
 */
package com.torsano.jalrevio.models.request;

public class RoomListRequest {
    private String token;
    private String unitId;

    /**
     * The value passed as xid is stored in the token field; there is no field named xid.
     */
    public RoomListRequest setXid(String xid) {
        this.token = xid;
        return this;
    }

    public RoomListRequest setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }
}
