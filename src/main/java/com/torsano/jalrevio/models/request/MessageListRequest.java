/*
 * Holds a paged message list query: xid, unit id, a typeB filter, page number and page size. The
 * constructor sets all of them, and all remain public fields.
 */
package com.torsano.jalrevio.models.request;

public class MessageListRequest {
    public String xid;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public MessageListRequest(String xid, String unitId, String typeB, int pageNo, int pageSize) {
        setXid(xid);
        this.unitId = unitId;
        this.typeB = typeB;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String unitId;
    public String typeB;
    public int pageNo;
    public int pageSize;
}
