/*
 * Holds one saved channel for a device: channelCollectionId, deviceId, countryId, an int channelId
 * and an isHd flag, all stored and returned unchanged.
 */
package com.zenlavex.homemate.bo;

public class ChannelCollection extends BaseBo {
    private String channelCollectionId;
    private int channelId;
    private String countryId;
    private String deviceId;
    /**
     * isHd is an int, so any number is kept rather than folded to true or false; unset it reads 0.
     */
    private int isHd;

    public String getChannelCollectionId() {
        return channelCollectionId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getIsHd() {
        return isHd;
    }

    public void setChannelCollectionId(String text) {
        this.channelCollectionId = text;
    }

    public void setChannelId(int value) {
        this.channelId = value;
    }

    public void setCountryId(String text) {
        this.countryId = text;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setIsHd(int value) {
        this.isHd = value;
    }
}
