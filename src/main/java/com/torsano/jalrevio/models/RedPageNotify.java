/*
 * Holds a jump URL and a red type string as public fields that also have getters and setters.
 */
package com.torsano.jalrevio.models;

/**
 * 红包页面
 */
public class RedPageNotify {

    public String jumpUrl;
    /**
     * Kept as text, so it is compared as a string, not a number.
     */
    public String redType;//0:现金，1:优惠券
    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getRedType() {
        return redType;
    }

    public void setRedType(String redType) {
        this.redType = redType;
    }




}
