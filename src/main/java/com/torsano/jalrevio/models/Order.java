/*
 * Serializable read-only order record: ids and numbers, type and status strings, amounts, cover
 * image, activity fields, delivery and service data, and its list of OrderBean items.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an Order also writes its item list, which works because ArrayList and
 * OrderBean are both Serializable.
 */
public class Order implements Serializable {
    private String orderId;
    private String orderType;
    private String orderStatus;
    private String payStatus;
    /**
     * Money values are kept as strings here, except discountAmount, which is an int, so combining
     * them needs parsing first.
     */
    private String realPayAmount;
    private String orderNo;
    private ArrayList<OrderBean> orderItemList;
    private String coverImage;
    private String units;
    private String joinCost;
    /**
     * A separate field from orderNo; the class does not tie the two together.
     */
    private String orderNum;
    private String activityName;
    private String orderTime;
    /**
     * An int amount, zero when never set, while the other amounts are strings.
     */
    private int discountAmount;
    private String orderAmount;
    private String deliveryCost;
    /**
     * An int whose values this class does not define.
     */
    private int homePay;
    private String shippingStatus;
    private String servicePhone;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * The getter has a lowercase o, getorderItemList; it returns the stored ArrayList itself, or
     * null if never set.
     */
    public ArrayList<OrderBean> getorderItemList() {
        return orderItemList;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getUnits() {
        return units;
    }

    public String getJoinCost() {
        return joinCost;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getDeliveryCost() {
        return deliveryCost;
    }

    public int getHomePay() {
        return homePay;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getServicePhone() {
        return servicePhone;
    }
}
