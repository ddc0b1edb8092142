package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Gateway;

public class GatewayBindingEvent extends BaseEvent {
    private boolean cmd;
    private Gateway gateway;
    private int result;
    private long serial;
    private String uid;
    private Object userGatewayBind;

    public GatewayBindingEvent(int value, long time, int value2, String text, Object obj, Object obj5) {
    }

    public int getCmd() {
        return cmd;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    public Object getUserGatewayBind() {
        return userGatewayBind;
    }

    public void setUid(String text) {
        this.uid = text;
    }
}
