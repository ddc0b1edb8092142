package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.model.gateway.HubBindChecker;
import com.zenlavex.homemate.model.login.ServerLoginController;

public class BaseRequestManager {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static BaseRequestManager sInstance;

    public void addHubKeyListener(Reconnect reconnect) {
        registry.add(reconnect);
    }

    public void addServerKeyListener(Reconnect reconnect) {
        registry.add(reconnect);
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
        registry.add(hubBindChecker);
    }

    public void registerServerKeyListener(ServerLoginController serverLoginController) {
        registry.add(serverLoginController);
    }

    public void removeHubKeyListener(Reconnect reconnect) {
        registry.remove(reconnect);
    }

    public void removeServerKeyListener(Reconnect reconnect) {
        registry.remove(reconnect);
    }

    public void requestHubKey(String text, boolean flag) {
    }

    public void requestServerKey(String text, boolean flag) {
    }

    public void unregisterHubKeyListener(HubBindChecker hubBindChecker) {
        registry.remove(hubBindChecker);
    }

    public void unregisterServerKeyListener(ServerLoginController serverLoginController) {
        registry.remove(serverLoginController);
    }
}
