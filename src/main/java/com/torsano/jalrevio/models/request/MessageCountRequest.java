/*
 * Carries an xid and a unit id for a message count query. The constructor sets xid through setXid.
 */
package com.torsano.jalrevio.models.request;

public class MessageCountRequest {
    public String xid;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public MessageCountRequest(String xid, String unitId) {
        this.unitId = unitId;
        setXid(xid);
    }

    public String unitId;
}
