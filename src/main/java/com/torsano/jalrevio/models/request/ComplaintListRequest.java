/*
 * Write-only paged request with an area id, an int page number and size, and xid. Unset ints
 * remain 0, and nothing here validates them.
 */
package com.torsano.jalrevio.models.request;

public class ComplaintListRequest {
    private String areaid;
    private int pageNo;
    private int pageSize;
    private String xid;

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
