package com.zenlavex.homemate.model.push;

public class InfoPushDoorLockAlarm extends InfoPushMsg {
    private InfoPushMsg pushMsg;

    public void processData() {
    }

    public void setPushMsg(InfoPushMsg infoPushMsg) {
        super.setPushMsg(infoPushMsg);
        this.pushMsg = infoPushMsg;
    }
}
