/*
 * Write-only request with an int complaint type and xid. The type stays 0 unless set.
 */
package com.torsano.jalrevio.models.request;

public class GetTypeRequest {
    private int complaintType;
    private String xid;

    public void setComplaintType(int complaintType) {
        this.complaintType = complaintType;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
