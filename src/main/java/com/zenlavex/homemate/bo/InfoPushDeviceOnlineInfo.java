/*
 * Decodes a device online push: processData reads deviceId and the integer online flag from
 * textJson(), so a missing deviceId gives null and a missing online gives 0.
 */
package com.zenlavex.homemate.bo;

public class InfoPushDeviceOnlineInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String deviceId;
    private int online;

    public String getDeviceId() {
        return deviceId;
    }

    public int getOnline() {
        return online;
    }

    public void processData() {
        org.json.JSONObject data = textJson();
        deviceId = data.optString("deviceId", null);
        online = data.optInt("online");
    }

    public static class InfoPushMsg {
    }
}
