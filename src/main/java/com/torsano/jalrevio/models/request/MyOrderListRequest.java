/*
 * Holds a paged order list query for one unit, filtered by an orderStatus string, with all five
 * values set by the constructor and left public.
 */
package com.torsano.jalrevio.models.request;

public class MyOrderListRequest {
    public String xid;
    public String unitId;
    public String orderStatus;
    public int pageNumber;
    public int pageSize;

    public MyOrderListRequest(String xid, String unitId, String orderStatus, int pageNumber, int pageSize) {
        this.xid = xid;
        this.unitId = unitId;
        this.orderStatus = orderStatus;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
