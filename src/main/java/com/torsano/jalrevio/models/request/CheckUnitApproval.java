/*
 * Approval-check request with a fixed vapi of "r1" and the given unit. Its xid is applied through
 * setXid.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class CheckUnitApproval extends BaseRequest {
        public String vapi = "r1"; // 版本
        public String unit ;

        public CheckUnitApproval(String unit,String xid) {
                this.unit = unit;
                this.setXid(xid);
        }
}
