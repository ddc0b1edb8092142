/*
 * Holds one order's details as plain string fields with accessors, so the whole object can travel
 * as a Serializable value. Money, points and ratio are kept as strings, not numbers. orderId and
 * orderPoints start as "0.0" rather than null. toString builds a brace-wrapped key:value summary
 * for logging that covers most fields but leaves out payChannel, shopId, couponInfo, bizType and
 * remark.
 */
package com.torsano.oepay.core;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable across builds, as long as
     * field changes stay compatible.
     */
    private static final long serialVersionUID = -7083192426185140400L;
    /** 支付渠道*/
    private String payChannel;
    /**账号*/
    private String account;

    /**订单号*/
    private String orderNo;
    /**订单ID*/
    private String orderId = "0.0";
    /** 总订单金额*/
    private String totalOrderMoney;
    /** 总积分*/
    private String orderPoints = "0.0";
    /** 订单名称*/
    private String orderName;
    /** 用户余额*/
    private String userBalance;
    /** 用户兑换积分*/
    private String userPoints;
    /** 用户兑换率*/
    private String ratio;
    /** 区域ID*/
    private String areaId;
    /** 业务ID*/
    private String businessId;
    /**商家ID**/
    private String shopId;
    /** 接口处理结果**/
    private String receiveStatus;
    private String couponInfo;
    private String xid;
    /**
     * 业务类别
     */
    private String bizType;
    /**
     * 支付处理备注
     */
    private String remark;

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
    public String getRatio() {
        return ratio;
    }
    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
    public String getAreaId() {
        return areaId;
    }
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public String getReceiveStatus() {
        return receiveStatus;
    }
    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    @Override
    public String toString() {
        // xid is printed first. Three labels (totalOrderMoney, businessId, orderName) are followed
        // by a fullwidth colon instead of ':', so anything splitting this text on ':' will see
        // those pairs differently.
        return "{ xid:"+xid+",account:" + account + ",orderNo:" + orderNo + ",orderId:" + orderId
                + ",totalOrderMoney："+totalOrderMoney+",orderPoints:" + orderPoints +",businessId："+businessId+",orderName："
                +orderName+",userBalance:" + userBalance + ",userPoints:" + userPoints
                + ",ratio:" + ratio + ",areaId:" + areaId + ",receiveStatus:" + receiveStatus + "}";

    }
    public String getBizType() {
        return bizType;
    }
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
    public String getBusinessId() {
        return businessId;
    }
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }


}
