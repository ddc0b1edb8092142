/*
 * Request that cancels several collects at once. The ids travel as one string, and xid is set
 * through setXid.
 */
package com.torsano.jalrevio.models.request;

public class BatchCancelCollectRequest extends MeCountRequest {
    public String collectIds;

    public BatchCancelCollectRequest(String xid, String collectIds) {
        setXid(xid);
        this.collectIds = collectIds;
    }
}
