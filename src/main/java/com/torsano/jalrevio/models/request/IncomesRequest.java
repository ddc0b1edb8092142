/*
 * Carries an xid plus a page number and page size for a paged income query. xid is set only by the
 * constructor.
 */
package com.torsano.jalrevio.models.request;

public class IncomesRequest {
    private String xid;
    public int pageNumber;
    public int pageSize;

    public IncomesRequest(String xid, int pageNumber, int pageSize) {
        this.xid = xid;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
