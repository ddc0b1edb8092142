/*
 * Extends BaseReceiveExtras with five optional string fields for received messages. Each field has
 * a plain getter and setter pair with no validation or conversion. Fields stay null until they are
 * set, so callers must check for null before using them.
 */
package com.torsano.jalrevio.models.orivibo;

import com.torsano.jalrevio.models.BaseReceiveExtras;

/***
 * 万能解析扩展对象，新增某个字段，在此对象新增即可
 */
public class OrvMsgReceiveExtras extends BaseReceiveExtras {

    private String orderNo;
    private String familyInviteId;
    /**
     * Kept as a raw string, with no date parsing done here.
     */
    private String alermDate;
    private String content;
    private String qrNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getFamilyInviteId() {
        return familyInviteId;
    }

    public void setFamilyInviteId(String familyInviteId) {
        this.familyInviteId = familyInviteId;
    }

    public String getAlermDate() {
        return alermDate;
    }

    public void setAlermDate(String alermDate) {
        this.alermDate = alermDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQrNo() {
        return qrNo;
    }

    public void setQrNo(String qrNo) {
        this.qrNo = qrNo;
    }
}
