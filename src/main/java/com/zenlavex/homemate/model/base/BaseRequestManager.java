package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.model.gateway.HubBindChecker;
import com.zenlavex.homemate.model.login.ServerLoginController;

public class BaseRequestManager {
    public void addHubKeyListener(Reconnect reconnect) {
    }

    public void addServerKeyListener(Reconnect reconnect) {
    }

    public void cancelRequests() {
    }

    public static BaseRequestManager getInstance(Context context) {
        return null;
    }

    public void registerHubKeyListener(HubBindChecker hubBindChecker) {
    }

    public void registerServerKeyListener(ServerLoginController serverLoginController) {
    }

    public void removeHubKeyListener(Reconnect reconnect) {
    }

    public void removeServerKeyListener(Reconnect reconnect) {
    }

    public void requestHubKey(String text, boolean flag) {
    }

    public void requestServerKey(String text, boolean flag) {
    }

    public void unregisterHubKeyListener(HubBindChecker hubBindChecker) {
    }

    public void unregisterServerKeyListener(ServerLoginController serverLoginController) {
    }
}
