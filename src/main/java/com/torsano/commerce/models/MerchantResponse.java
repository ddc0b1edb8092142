/*
 * Holds seller details (name, phone number, icon URL, online flag) together with two video ids and
 * a call id, each behind a plain getter and setter with no checks.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

@Keep
public class MerchantResponse extends BaseModel {
    /**
     * The two video ids and the call id are stored exactly as given and are never compared or
     * checked here.
     */
    private String myVideoId;
    private String userVideoId;
    private String callId;
    private String sellerName;
    private String sellerPhoneNum;
    private String sellerIconUrl;
    /**
     * A primitive boolean, so it reads false when never set; its getter is isSellerIsOnline,
     * following the is-prefix bean pattern for booleans.
     */
    private boolean sellerIsOnline;

    public boolean isSellerIsOnline() {
        return sellerIsOnline;
    }

    public void setSellerIsOnline(boolean sellerIsOnline) {
        this.sellerIsOnline = sellerIsOnline;
    }

    public String getMyVideoId() {
        return myVideoId;
    }

    public void setMyVideoId(String myVideoId) {
        this.myVideoId = myVideoId;
    }

    public String getUserVideoId() {
        return userVideoId;
    }

    public void setUserVideoId(String userVideoId) {
        this.userVideoId = userVideoId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerPhoneNum() {
        return sellerPhoneNum;
    }

    public void setSellerPhoneNum(String sellerPhoneNum) {
        this.sellerPhoneNum = sellerPhoneNum;
    }

    public String getSellerIconUrl() {
        return sellerIconUrl;
    }

    public void setSellerIconUrl(String sellerIconUrl) {
        this.sellerIconUrl = sellerIconUrl;
    }

    @Override
    public String toString() {
        // Lists all seven fields, quoting the String ones; a null String prints inside the quotes,
        // e.g. callId='null', while sellerIsOnline prints bare as true or false.
        return "MerchantResponse{" +
                "myVideoId='" + myVideoId + '\'' +
                ", userVideoId='" + userVideoId + '\'' +
                ", callId='" + callId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", sellerPhoneNum='" + sellerPhoneNum + '\'' +
                ", sellerIconUrl='" + sellerIconUrl + '\'' +
                ", sellerIsOnline=" + sellerIsOnline +
                '}';
    }
}
