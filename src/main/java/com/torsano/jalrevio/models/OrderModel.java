/*
 * Carries one order's identifiers, name and money-related values, all as Strings, on top of
 * BaseModel, read and written through plain getters and setters.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class OrderModel extends BaseModel {
    /**
     * Fields have no access modifier, so other classes in this package can read and write them
     * directly as well as through the accessors.
     */
    String orderId;
    String orderNo;
    String orderName;
    /**
     * Amounts are kept as text; no parsing or arithmetic happens here, so callers must convert
     * them before comparing or adding, and an unset amount is null.
     */
    String totalOrderMoney;
    String paidAmount;

    /**
     * Each of these stays null until its setter runs; nothing here links the balance or points to
     * the order amounts.
     */
    String lotteryNo;
    String userBalance;
    String userPoints;
    String envelopeAmount;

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

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public void setTotalOrderMoney(String totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getLotteryNo() {
        return lotteryNo;
    }

    public void setLotteryNo(String lotteryNo) {
        this.lotteryNo = lotteryNo;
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

    public String getEnvelopeAmount() {
        return envelopeAmount;
    }

    public void setEnvelopeAmount(String envelopeAmount) {
        this.envelopeAmount = envelopeAmount;
    }
}
