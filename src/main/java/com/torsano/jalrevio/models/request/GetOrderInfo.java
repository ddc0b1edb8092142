/*
 * Write-only request with an order id, xid, customer id and customer name, all text and null until
 * set.
 */
package com.torsano.jalrevio.models.request;

public class GetOrderInfo {
    private String id;
    private String xid;
    private String custId;
    private String custName;

    public void setId(String id) {
        this.id = id;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }
}
