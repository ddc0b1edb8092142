/*
 * Record-list query extending BaseModel, with getters and chaining setters that return this. For
 * example, new GetRecordListRequest().setXid(x).setDeviceId(3).setPageNo(1) leaves pageSize at 0.
 * The ints default to 0 and xid to null until they are set.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseModel;

public class GetRecordListRequest extends BaseModel {
    private String xid ;
    private int deviceId ;
    private int pageNo ;
    private int pageSize ;

    public int getDeviceId() {
        return deviceId;
    }

    public GetRecordListRequest setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getXid() {
        return xid;
    }

    public GetRecordListRequest setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public int getPageNo() {
        return pageNo;
    }

    public GetRecordListRequest setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public GetRecordListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
