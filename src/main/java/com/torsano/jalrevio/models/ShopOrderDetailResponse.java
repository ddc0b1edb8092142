/*
 * Read-only detail of one order: shipping, merchant, coupon, amount and status fields, plus a
 * ReceiverAddress and a list of OrderBean items. Most amounts are strings, while discountAmount is
 * an int and shippingTime, timeNow and payTime are longs. Callers therefore convert these values
 * before combining them. There are no setters, so every value comes from reflective population,
 * and an unset field reads as null or 0.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class ShopOrderDetailResponse {
    private String shippingStatus;
    /**
     * An absent long time stays 0, so a zero shippingTime or payTime cannot be told apart from a
     * missing one here.
     */
    private long shippingTime;
    private String expressCompany;
    private String waybillNum;
    private String merchantName;
    private String remark;
    private String couponsType;
    private String couponsForm;
    /**
     * Amounts stay as text and are never parsed here. realPayAmount is not computed from
     * orderAmount, deliveryCost or discountAmount.
     */
    private String orderAmount;
    private String deliveryCost;
    private ReceiverAddress receiverAddress;
    /**
     * orderNum, orderNo and orderId are three independent fields, and none of them is copied from
     * another.
     */
    private String orderNum;
    private String realPayAmount;
    private int discountAmount;
    private String orderNo;
    private String orderTime;
    private String homePay;
    private String servicePhone;
    private List<OrderBean> orderItemList;
    private String status;
    private long timeNow;
    private String orderStatus;
    private long payTime;
    private String orderId;

    public String getShippingStatus() {
        return shippingStatus;
    }

    public long getShippingTime() {
        return shippingTime;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getRemark() {
        return remark;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public String getCouponsForm() {
        return couponsForm;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getDeliveryCost() {
        return deliveryCost;
    }

    public ReceiverAddress getReceiverAddress() {
        return receiverAddress;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getHomePay() {
        return homePay;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public List<OrderBean> getorderItemList() {
        return orderItemList;
    }

    public String getStatus() {
        return status;
    }

    public long getTimeNow() {
        return timeNow;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Nested read-only address holding the receiver name, phone and address text. The outer field
     * stays null until something fills it.
     */
    public static class ReceiverAddress {
        private String receiveName;
        private String phone;
        private String address;

        public String getReceiveName() {
            return receiveName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
