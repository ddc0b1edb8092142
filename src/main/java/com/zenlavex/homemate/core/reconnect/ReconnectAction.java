/*
 * Holds the settings of one reconnect attempt as plain fields. These are the command and its
 * number, the login and reconnect types, a target, a force flag, the request config, the uid and a
 * listener. Setters store each value as given, with no checks, and getters return it unchanged.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.model.base.RequestConfig;

public class ReconnectAction {
    private int cmd;
    private Command command;
    private int currentTarget;
    private boolean forceReconnect;
    private int loginType;
    /**
     * The listener type is the one nested in Reconnect, and a null listener is stored like any
     * other value.
     */
    private Reconnect.ReconnectListener reconnectListener;
    private int reconnectType;
    private RequestConfig requestConfig;
    private String uid;

    /**
     * Getters of fields that were never set return null for objects and 0 for ints.
     */
    public Command getCommand() {
        return command;
    }

    public int getLoginType() {
        return loginType;
    }

    public Reconnect.ReconnectListener getReconnectListener() {
        return reconnectListener;
    }

    public int getReconnectType() {
        return reconnectType;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public String getUid() {
        return uid;
    }

    public void setCmd(int value) {
        this.cmd = value;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public void setCurrentTarget(int value) {
        this.currentTarget = value;
    }

    public void setForceReconnect(boolean flag) {
        this.forceReconnect = flag;
    }

    public void setLoginType(int value) {
        this.loginType = value;
    }

    public void setReconnectListener(Reconnect.ReconnectListener reconnectListener) {
        this.reconnectListener = reconnectListener;
    }

    public void setReconnectType(int value) {
        this.reconnectType = value;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setUid(String text) {
        this.uid = text;
    }
}
