/*
 * Setter-only holder of xid, userId and unitId; unitId is typed int here, so when unset it is 0,
 * not null.
 */
package com.torsano.jalrevio.models.request;

public class OrderTotalRequest {
    private String xid;
    private int unitId;
    private String userId;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
