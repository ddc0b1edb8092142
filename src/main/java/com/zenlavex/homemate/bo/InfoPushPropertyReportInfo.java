package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class InfoPushPropertyReportInfo extends InfoPushMsg {
    private int isAlarm;
    private InfoPushMsg pushMsg;

    public int getIsAlarm() {
        return isAlarm;
    }

    public void processData() {
    }

    public void setPushMsg(InfoPushMsg infoPushMsg) {
        super.setPushMsg(infoPushMsg);
        this.pushMsg = infoPushMsg;
    }
}
