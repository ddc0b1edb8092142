/*
 * Two public String fields, both set by the only constructor.
 */
package com.torsano.jalrevio.models.request;

public class UserStatisticsRequest {
    public String xid;
    public String unitId;

    public UserStatisticsRequest(String xid, String unitId) {
        this.xid = xid;
        this.unitId = unitId;
    }
}
