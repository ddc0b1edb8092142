/*
 * Read-only QR payment record of seven text fields: qrCode, mchntNm, mchntCd, payeeInfo, transSeq,
 * orderId and amount. The amount stays text, and nothing here parses it into a number.
 */
package com.torsano.jalrevio.models;

public class UnionPayQrModel {
    private String qrCode;
    private String mchntNm;
    private String mchntCd;
    private String payeeInfo;
    private String transSeq;
    private String orderId;
    private String amount;

    public String getQrCode() {
        return qrCode;
    }

    public String getMchntNm() {
        return mchntNm;
    }

    public String getMchntCd() {
        return mchntCd;
    }

    public String getPayeeInfo() {
        return payeeInfo;
    }

    public String getTransSeq() {
        return transSeq;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }
}
