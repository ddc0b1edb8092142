package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.model.gateway.HubBindChecker;
import com.zenlavex.homemate.model.login.ServerLoginController;

public class BaseRequestManager {
    private static BaseRequestManager sInstance;

    public void addHubKeyListener(Reconnect reconnect) {
    }

    public void addServerKeyListener(Reconnect reconnect) {
    }

    public void cancelRequests() {
    }

    public static synchronized BaseRequestManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaseRequestManager();
        }
        return sInstance;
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
