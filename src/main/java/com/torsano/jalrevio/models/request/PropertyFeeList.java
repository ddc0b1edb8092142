/*
 * Paged list query: pageNo and pageSize choose the page, payStatus is an int filter code, and xid,
 * areaId and roomCode are strings. Every field is setter-only and unchecked, so ints left unset
 * stay 0 and strings stay null.
 */
package com.torsano.jalrevio.models.request;

public class PropertyFeeList {
    private int pageNo;
    private int pageSize;
    private int payStatus;
    private String xid;
    private String areaId;
    private String roomCode;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
