/*
 * Holds an order id and a token. token defaults to "0" and from to 1, and from has no setter.
 */
package com.torsano.jalrevio.models.request;

public class OrderDetailRequest {
    /**
     * Leaves id at 0 and keeps the default token and from.
     */
    public OrderDetailRequest() {
    }

    public OrderDetailRequest(int id, String token) {
        this.token = token;
        this.id = id;
    }
    private String token = "0";
    private int id;
    private int from = 1;
}
