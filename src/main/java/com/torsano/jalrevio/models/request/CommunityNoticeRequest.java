/*
 * Write-only paged request with a unit id, building code, title filter and int paging. pageNo and
 * pageSize stay 0 unless set, and nothing here rejects zero or negative values.
 */
package com.torsano.jalrevio.models.request;

public class CommunityNoticeRequest {
    private String unitId;
    private String buildingCode;
    private int pageNo;
    private int pageSize;
    private String title;
    private String xid;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
