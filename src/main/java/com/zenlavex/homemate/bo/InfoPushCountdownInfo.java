package com.zenlavex.homemate.bo;

public class InfoPushCountdownInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String countdownId;
    private com.zenlavex.homemate.model.push.InfoPushMsg pushMsg;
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
    }

    public void setPushMsg(com.zenlavex.homemate.model.push.InfoPushMsg infoPushMsg) {
        this.pushMsg = infoPushMsg;
    }

    public static class InfoPushMsg {
    }
}
