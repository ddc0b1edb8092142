/*
 * Serializable summary of order counts per order state and of the user's balance, points, gift and
 * collection values, all held as strings. The class has getters and setters and a labelled
 * toString.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class Wallet implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized Wallet data readable after field or method
     * changes, as long as this value stays the same.
     */
    private static final long serialVersionUID = 4702609759724596400L;

    //待付款
    private String payNotBalance;

    //待发货
    private String payShipped;

    //待收货
    private String payReceiveGoods;

    //历史订单
    private String payHistory;

    //余额
    private String myBalance;

    //积分
    private String myIntegral;


    //礼券
    private String myGift;


    //我的收藏
    private String myCollection;
   

    
    /**
     * Concatenates every field after a label in declaration order; a field that was never set
     * prints as "null".
     */
    @Override
    public String toString() {
        return "payNotBalance:"+payNotBalance+"  payShipped:"+payShipped+"  payReceiveGoods:"+payReceiveGoods
                +"  payHistory:"+payHistory+
                "  myBalance:" +myBalance+"  myIntegral:"+myIntegral+"  myGift:"+myGift+" myCollection:"+myCollection+"  ";
    }


    public String getPayNotBalance() {
        return payNotBalance;
    }

    public void setPayNotBalance(String payNotBalance) {
        this.payNotBalance = payNotBalance;
    }

    public String getPayShipped() {
        return payShipped;
    }

    public void setPayShipped(String payShipped) {
        this.payShipped = payShipped;
    }

    public String getPayReceiveGoods() {
        return payReceiveGoods;
    }

    public void setPayReceiveGoods(String payReceiveGoods) {
        this.payReceiveGoods = payReceiveGoods;
    }

    public String getPayHistory() {
        return payHistory;
    }

    public void setPayHistory(String payHistory) {
        this.payHistory = payHistory;
    }

    public String getMyBalance() {
        return myBalance;
    }

    public void setMyBalance(String myBalance) {
        this.myBalance = myBalance;
    }

    public String getMyIntegral() {
        return myIntegral;
    }

    public void setMyIntegral(String myIntegral) {
        this.myIntegral = myIntegral;
    }

    public String getMyGift() {
        return myGift;
    }

    public void setMyGift(String myGift) {
        this.myGift = myGift;
    }

    public String getMyCollection() {
        return myCollection;
    }

    public void setMyCollection(String myCollection) {
        this.myCollection = myCollection;
    }  

    /**
     * Static accessor that exposes the fixed serialization id to other code.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
