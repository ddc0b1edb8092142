/*
 * Carries an xid and an order id for a single-order request.
 */
package com.torsano.jalrevio.models.request;

public class OrderRequest {
    public String xid;

    public OrderRequest(String xid, int orderId) {
        this.xid = xid;
        this.orderId = orderId;
    }

    public int orderId;

}
