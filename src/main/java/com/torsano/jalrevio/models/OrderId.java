/*
 * Read-only holder of one order id string, null until set.
 */
package com.torsano.jalrevio.models;

public class OrderId {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
