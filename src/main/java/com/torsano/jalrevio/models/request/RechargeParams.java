/*
 * Set only by the constructor: amount as a double plus userId and unitId strings, with no setters
 * or getters.
 */
package com.torsano.jalrevio.models.request;

public class RechargeParams {
    private double amount;

    private String userId;

    private String unitId;

    public RechargeParams(double amount, String userId, String unitId) {
        this.amount = amount;
        this.userId = userId;
        this.unitId = unitId;
    }
}
