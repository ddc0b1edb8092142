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
        org.json.JSONObject data = textJson(pushMsg);
        deviceId = data.optString("deviceId", null);
        status = data.optInt("status");
    }

    public void setPushMsg(com.zenlavex.homemate.model.push.InfoPushMsg infoPushMsg) {
        super.setPushMsg(infoPushMsg);
        this.pushMsg = infoPushMsg;
    }

    public static class InfoPushMsg {
    }
}
