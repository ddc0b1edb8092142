/*
 * Search-history request whose package-private string fields, including the paging values, are all
 * set by its one constructor.
 */
package com.torsano.jalrevio.models.request;

public class HistorySearchRequest {
    String xid; // xid
    String pageNumber; // 分页起始
    String pageSize; // 分页每页条数
    String unitAreaId; // 小区ID

    public HistorySearchRequest ( String xid, String pageNumber, String pageSize, String unitAreaId){
        this.xid = xid;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.unitAreaId = unitAreaId;
    }
}
