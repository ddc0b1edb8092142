/*
 * Decodes a countdown push message: processData reads the JSON object returned by the inherited
 * textJson() and copies four keys into fields that the getters then return.
 */
package com.zenlavex.homemate.bo;

public class InfoPushCountdownInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String countdownId;
    private int startTime;
    private int status;
    private int time;

    public String getCountdownId() {
        return countdownId;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public void processData() {
        // An absent string key yields null, and an absent or non-numeric int key yields 0, so a
        // missing key does not raise an exception here.
        org.json.JSONObject data = textJson();
        countdownId = data.optString("countdownId", null);
        status = data.optInt("status");
        startTime = data.optInt("startTime");
        time = data.optInt("time");
    }

    public static class InfoPushMsg {
    }
}
