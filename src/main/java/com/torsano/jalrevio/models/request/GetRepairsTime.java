/*
 * Write-only paged request with an area id, an int page size and page number, and xid. The ints
 * default to 0 and are not checked.
 */
package com.torsano.jalrevio.models.request;

public class GetRepairsTime {
    private String areaId;
    private int pageSize;
    private int pageNo;
    private String xid;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
