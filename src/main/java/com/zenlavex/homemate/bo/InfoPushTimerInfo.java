/*
 * Decodes a timer push: processData reads timingId, order and status from textJson(), and the two
 * strings fall back to null and status to 0 when a key is absent.
 */
package com.zenlavex.homemate.bo;

public class InfoPushTimerInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String order;
    private int status;
    private String timingId;

    public String getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public String getTimingId() {
        return timingId;
    }

    public void processData() {
        org.json.JSONObject data = textJson();
        timingId = data.optString("timingId", null);
        // A numeric order value comes back as its decimal text, because optString converts
        // non-string values to strings.
        order = data.optString("order", null);
        status = data.optInt("status");
    }

    public static class InfoPushMsg {
    }
}
