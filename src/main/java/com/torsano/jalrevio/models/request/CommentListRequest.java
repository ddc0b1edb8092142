/*
 * Write-only list request whose filter and paging fields are all text. pageNo and pageSize are
 * strings here, unlike the int paging in CommunityNoticeRequest and ComplaintListRequest. Callers
 * therefore pass numbers as text, so page 2 becomes "2".
 */
package com.torsano.jalrevio.models.request;

public class CommentListRequest {
    private String waterfallsdetailid;
    private String status;
    private String projectTypeId;
    private String pageNo;
    private String pageSize;
    private String areaid;
    private String xid;

    public void setWaterfallsdetailid(String waterfallsdetailid) {
        this.waterfallsdetailid = waterfallsdetailid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
