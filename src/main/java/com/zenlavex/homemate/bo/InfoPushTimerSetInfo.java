/*
 * Decodes a timer setting push: processData takes deviceId and status from the inherited
 * textJson() object, giving null and 0 respectively when a key is missing.
 */
package com.zenlavex.homemate.bo;

public class InfoPushTimerSetInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String deviceId;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public void processData() {
        org.json.JSONObject data = textJson();
        deviceId = data.optString("deviceId", null);
        status = data.optInt("status");
    }

    public static class InfoPushMsg {
    }
}
