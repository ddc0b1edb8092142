/*
 * Order check result with accessors. Amounts are stored as ints, but the two amount getters return
 * double, which widens the stored int exactly.
 */
package com.torsano.jalrevio.models;

public class CheckOrderResponse {

    private String businessId;
    private String orderName;
    private String orderNo; //    订单编号
    private int realPayAmount;
    private int totalOrderAmount; //订单金额
    /**
     * Balance and integral start at 0, so they read as 0 when never set.
     */
    private int myBalance = 0;
    private int myIntegral = 0;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getMyBalance() {
        return myBalance;
    }

    public void setMyBalance(int myBalance) {
        this.myBalance = myBalance;
    }

    public int getMyIntegral() {
        return myIntegral;
    }

    public void setMyIntegral(int myIntegral) {
        this.myIntegral = myIntegral;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * Widens the int to double, so a stored 1250 comes back as 1250.0; no scaling or decimal shift
     * happens here.
     */
    public double getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(int realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public double getTotalOrderAmount() {
        return totalOrderAmount;
    }

    /**
     * Takes an int while the getter returns double, so a value read back needs a cast before it
     * can be passed to this setter.
     */
    public void setTotalOrderAmount(int totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }
}
