/*
 * Holds xid, unit id, page number and page size for a paged query of the user's evaluations, all
 * set by the constructor.
 */
package com.torsano.jalrevio.models.request;

public class MyEvaluateRequest {
    public String xid;
    public String unitId;
    public int pageNumber;
    public int pageSize;

    public MyEvaluateRequest(String xid, String unitId, int pageNumber, int pageSize) {
        this.xid = xid;
        this.unitId = unitId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
