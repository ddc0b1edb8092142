/*
 * Read-only pair of an order string and an int money amount.
 */
package com.torsano.jalrevio.models;

public class RCard {
    private String order;
    private int money;

    public String getOrder() {
        return order;
    }

    public int getMoney() {
        return money;
    }
}
