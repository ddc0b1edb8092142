/*
 * Builds an order-creation request from the top down. The outer object carries buyer fields, a
 * goPay flag and a list of OrderReq entries. Each OrderReq carries merchant, delivery and payment
 * fields plus its own list of GoodsSKU lines. Callers attach orders with setOrderList and add SKUs
 * through getSkuList().add, since no SKU setter exists. Only goPay and skuList can be read back in
 * code.
 */
package com.torsano.jalrevio.models.request;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderAddReq {
    private boolean goPay;
    private String xid;
    private String unitId;
    private String userName;
    private String addressId;
    /**
     * Null until setOrderList runs. The given list is stored by reference, so items added to it
     * later still appear in the request.
     */
    private List<OrderReq> orderList;

    public boolean isGoPay() {
        return goPay;
    }

    public void setGoPay(boolean goPay) {
        this.goPay = goPay;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setOrderList(List<OrderReq> orderList) {
        this.orderList = orderList;
    }

    /**
     * One SKU line with an int price and an int quantity. Nothing here multiplies them or checks
     * that quantity is above zero.
     */
    public static class GoodsSKU {
        private int price;
        private String productId;
        private int quantity;
        private String skuId;

        public void setPrice(int price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }

    public static class OrderReq {
        private String couponsId;
        private String groupName;
        private String groupType;
        private String merchantId;
        private String stationId;
        private String remark;
        private String orderType;
        private String payType;
        private String deliveryType;
        /**
         * The only non-text field of OrderReq; it stays 0 unless set.
         */
        private int deliveryCost;

        /**
         * Starts as an empty ArrayList, so getSkuList on a new OrderReq never returns null. The
         * getter returns this live list, and adding to it is how SKUs are attached.
         */
        private List<GoodsSKU> skuList = new ArrayList<>();

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setDeliveryCost(int deliveryCost) {
            this.deliveryCost = deliveryCost;
        }

        public List<GoodsSKU> getSkuList() {
            return skuList;
        }
    }
}
