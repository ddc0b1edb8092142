/*
 * Holds identity details as write-only strings: xid, a real name, an ID-card number, three ID-card
 * image URLs (front, back and hand-held), an identityCard value and a phone number. Every field
 * has a setter and none has a getter, so this class never reads a value back, and fields left
 * unset stay null.
 */
package com.torsano.jalrevio.models.request;

public class IdentityInfo {
    private String xid;
    private String realName;
    private String idCard;
    private String idCardFrontUrl;
    private String idCardHandUrl;
    /**
     * Stored apart from idCard; neither setter touches the other field, so the two can hold
     * different values.
     */
    private String identityCard;
    private String idCardBackUrl;
    private String tel;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public void setIdCardHandUrl(String idCardHandUrl) {
        this.idCardHandUrl = idCardHandUrl;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
