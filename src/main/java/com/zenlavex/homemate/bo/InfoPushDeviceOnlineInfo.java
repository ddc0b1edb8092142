package com.zenlavex.homemate.bo;

public class InfoPushDeviceOnlineInfo extends com.zenlavex.homemate.model.push.InfoPushMsg {
    private String deviceId;
    private int online;
    private com.zenlavex.homemate.model.push.InfoPushMsg pushMsg;

    public String getDeviceId() {
        return deviceId;
    }

    public int getOnline() {
        return online;
    }

    public void processData() {
        org.json.JSONObject data = textJson(pushMsg);
        deviceId = data.optString("deviceId", null);
        online = data.optInt("online");
    }

    public void setPushMsg(com.zenlavex.homemate.model.push.InfoPushMsg infoPushMsg) {
        super.setPushMsg(infoPushMsg);
        this.pushMsg = infoPushMsg;
    }

    public static class InfoPushMsg {
    }
}
