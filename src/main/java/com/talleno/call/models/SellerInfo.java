/*
 * Plain data holder for an incoming seller call, filled from a push JSON body and passed along as
 * an Intent extra.
 */
package com.talleno.call.models;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Keep stops the shrinker from renaming or removing the fields that Gson matches by name when it
 * fills this class; Serializable lets it travel as the seller_incall Intent extra.
 */
@Keep
public class SellerInfo implements Serializable {
    private String sourceName;
    private String aco;
    private String sourceLogo;
    private String typeC;
    private String callId;
    private String videoId;
    private String sipInfo;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    public String getTypeC() {
        return typeC;
    }

    public void setTypeC(String typeC) {
        this.typeC = typeC;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSipInfo() {
        return sipInfo;
    }

    public void setSipInfo(String sipInfo) {
        this.sipInfo = sipInfo;
    }

    public String getAco() {
        return aco;
    }

    public void setAco(String aco) {
        this.aco = aco;
    }

    /**
     * Includes every field, so logging an instance prints the call id and SIP details.
     */
    @Override
    public String toString() {
        return "SellerInfo{" +
                "sourceName='" + sourceName + '\'' +
                ", aco='" + aco + '\'' +
                ", sourceLogo='" + sourceLogo + '\'' +
                ", typeC='" + typeC + '\'' +
                ", callId='" + callId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", sipInfo='" + sipInfo + '\'' +
                '}';
    }
}
