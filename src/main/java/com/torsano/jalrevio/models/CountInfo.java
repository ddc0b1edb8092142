/*
 * Holds one set of counters read through plain getters and written through plain setters: a house
 * certification number, online message count, total, door and result counts, per-category unread
 * message counts, a security message count, a balance, and card and red envelope quantities. No
 * accessor checks or converts its value, so a getter returns exactly what was last set. Fields
 * never set keep Java defaults.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class CountInfo extends BaseModel {

    /**
     * Each int count starts at 0, so a count that was never set reads as zero rather than as
     * missing.
     */
    private int housCertificationNum;
    private int onlineMsg;
    private int totalCount;
    private int doorCount;
    private int resultCount;
    /**
     * Null until set. The getter returns this same list object, so a caller who changes it also
     * changes what this model holds.
     */
    private List<MessageCount> notReadView;
    private int securityMsgCount;//安防消息数

    /**
     * Stored as a double, so fractional amounts carry binary rounding; for example, 0.1 + 0.2 does
     * not equal 0.3 exactly.
     */
    private double balance;//余额

    public int getHousCertificationNum() {
        return housCertificationNum;
    }

    public void setHousCertificationNum(int housCertificationNum) {
        this.housCertificationNum = housCertificationNum;
    }

    public int getOnlineMsg() {
        return onlineMsg;
    }

    public void setOnlineMsg(int onlineMsg) {
        this.onlineMsg = onlineMsg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getDoorCount() {
        return doorCount;
    }

    public void setDoorCount(int doorCount) {
        this.doorCount = doorCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<MessageCount> getNotReadView() {
        return notReadView;
    }

    public void setNotReadView(List<MessageCount> notReadView) {
        this.notReadView = notReadView;
    }

    public int getSecurityMsgCount() {
        return securityMsgCount;
    }

    public void setSecurityMsgCount(int securityMsgCount) {
        this.securityMsgCount = securityMsgCount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public int getCashRedEnvelopeNum() {
        return cashRedEnvelopeNum;
    }

    public void setCashRedEnvelopeNum(int cashRedEnvelopeNum) {
        this.cashRedEnvelopeNum = cashRedEnvelopeNum;
    }

    public int getCouponRedEnvelopeNum() {
        return couponRedEnvelopeNum;
    }

    public void setCouponRedEnvelopeNum(int couponRedEnvelopeNum) {
        this.couponRedEnvelopeNum = couponRedEnvelopeNum;
    }

    /**
     * These three counts are declared after their accessors. Declaration order has no effect, and
     * like the other ints they default to 0.
     */
    private int cardNum;//卡劵数量

    private int cashRedEnvelopeNum;//现金红包数量

    private int couponRedEnvelopeNum;//票券红包数量


}
