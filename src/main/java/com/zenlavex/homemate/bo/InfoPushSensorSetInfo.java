/*
 * Decodes a sensor schedule push: processData copies deviceId, status, startTime, endTime and week
 * from the inherited textJson() object into the fields the getters return.
 */
package com.zenlavex.homemate.bo;

public class InfoPushSensorSetInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String deviceId;
    private String endTime;
    private String startTime;
    private int status;
    private int week;

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getWeek() {
        return week;
    }

    public void processData() {
        org.json.JSONObject data = textJson();
        deviceId = data.optString("deviceId", null);
        status = data.optInt("status");
        // The start and end times stay as the raw strings from the message and are never parsed,
        // so their format is whatever the sender used; absent keys give null.
        startTime = data.optString("startTime", null);
        endTime = data.optString("endTime", null);
        week = data.optInt("week");
    }

    public static class InfoPushMsg {
    }
}
