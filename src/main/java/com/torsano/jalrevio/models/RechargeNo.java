/*
 * Recharge record with order name, business id and amount behind getters, and a public rechargeNo
 * field.
 */
package com.torsano.jalrevio.models;

public class RechargeNo {
    private String orderName;
    /**
     * Public with no getter, so callers read and write rechargeNo directly.
     */
    public String rechargeNo;
    private String businessId;
    private String amount;

    public String getOrderName() {
        return orderName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getAmount() {
        return amount;
    }
}
