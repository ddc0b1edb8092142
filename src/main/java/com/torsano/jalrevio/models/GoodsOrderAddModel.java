/*
 * Result of placing an order: the order name, the amount actually paid, the order total, the
 * user's balance and integral, a business id, and the order's numeric id and order number. Each
 * field has a getter and setter with no checks, and the amounts are plain ints that default to 0.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

/**
 * 下单
 */
public class GoodsOrderAddModel extends BaseModel {
    String orderName;
    /**
     * All amount fields are ints, so they cannot hold a fractional value. Nothing here states
     * their unit.
     */
    int realPayAmount;
    int totalOrderAmount;
    int myBalance;
    int myIntegral;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public int getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(int realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public int getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(int totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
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

    /**
     * Declared between accessors, like orderId and orderNo further down. Field placement has no
     * effect on behavior.
     */
    String businessId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * orderId is a numeric id that defaults to 0, and orderNo is a separate String number that
     * defaults to null. The two are set independently and never checked against each other.
     */
    int orderId;
    String orderNo;

}
