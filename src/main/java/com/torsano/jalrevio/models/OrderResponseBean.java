/*
 * Holds the values returned for an order: ids, a business id, money and point amounts and a points
 * percentage, all as Strings in private fields behind getters and setters. Unlike OrderModel it
 * does not extend BaseModel, and it adds businessId, orderPoints and pointsPercent.
 */
package com.torsano.jalrevio.models;

public class OrderResponseBean {

    private String orderId;
    private String orderNo;
    private String businessId;
    /**
     * Money and point values stay text; any sum must parse them first, and an unset one is null.
     */
    private String totalOrderMoney;
    private String orderPoints;
    private String userBalance;
    private String userPoints;
    /**
     * A String like the others, so any percentage calculation is left to callers, which must parse
     * it and handle null.
     */
    private String pointsPercent;
    private String paidAmount;

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public void setTotalOrderMoney(String totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    public String getOrderPoints() {
        return orderPoints;
    }

    public void setOrderPoints(String orderPoints) {
        this.orderPoints = orderPoints;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public String getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(String userPoints) {
        this.userPoints = userPoints;
    }

    public String getPointsPercent() {
        return pointsPercent;
    }

    public void setPointsPercent(String pointsPercent) {
        this.pointsPercent = pointsPercent;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
