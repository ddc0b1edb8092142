/*
 * Unbind request holding xid and sn, set through chained setters that each return this.
 */
package com.torsano.jalrevio.models.request;

public class UnbindRequest {
    private String xid;
    private String sn;

    public UnbindRequest setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public UnbindRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }
}
