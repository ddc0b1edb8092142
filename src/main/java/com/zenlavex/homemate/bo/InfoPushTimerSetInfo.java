package com.zenlavex.homemate.bo;

public class InfoPushTimerSetInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String deviceId;
    private com.zenlavex.homemate.model.push.InfoPushMsg pushMsg;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public void processData() {
    }

    public void setPushMsg(com.zenlavex.homemate.model.push.InfoPushMsg infoPushMsg) {
        this.pushMsg = infoPushMsg;
    }

    public static class InfoPushMsg {
    }
}
