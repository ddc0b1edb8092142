package com.zenlavex.homemate.bo;

public class InfoPushTimerInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String order;
    private com.zenlavex.homemate.model.push.InfoPushMsg pushMsg;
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
    }

    public void setPushMsg(com.zenlavex.homemate.model.push.InfoPushMsg infoPushMsg) {
        this.pushMsg = infoPushMsg;
    }

    public static class InfoPushMsg {
    }
}
