/*
 * Paging request whose pageNo and pageSize are strings rather than ints, so callers must format
 * the numbers as text; areaid and xid complete it.
 */
package com.torsano.jalrevio.models.request;

public class RepairListRequest {
    private String areaid;
    private String pageNo;
    private String pageSize;
    private String xid;

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
