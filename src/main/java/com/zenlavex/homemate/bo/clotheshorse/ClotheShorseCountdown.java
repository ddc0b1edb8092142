/*
 * A BaseBo record tying a deviceId and a uid to four int times: heat drying, lighting, sterilizing
 * and wind drying. Each getter returns its field and each setter stores its argument as given.
 */
package com.zenlavex.homemate.bo.clotheshorse;

import com.zenlavex.homemate.bo.BaseBo;

public class ClotheShorseCountdown extends BaseBo {
    private String deviceId;
    /**
     * None of the four times has a unit or range enforced here; the setters accept any int,
     * including zero and negative values.
     */
    private int heatDryingTime;
    private int lightingTime;
    private int sterilizingTime;
    private String uid;
    private int windDryingTime;

    public String getDeviceId() {
        return deviceId;
    }

    public int getHeatDryingTime() {
        return heatDryingTime;
    }

    public int getLightingTime() {
        return lightingTime;
    }

    public int getSterilizingTime() {
        return sterilizingTime;
    }

    public String getUid() {
        return uid;
    }

    public int getWindDryingTime() {
        return windDryingTime;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setHeatDryingTime(int value) {
        this.heatDryingTime = value;
    }

    public void setLightingTime(int value) {
        this.lightingTime = value;
    }

    public void setSterilizingTime(int value) {
        this.sterilizingTime = value;
    }

    public void setUid(String text) {
        this.uid = text;
    }

    public void setWindDryingTime(int value) {
        this.windDryingTime = value;
    }
}
