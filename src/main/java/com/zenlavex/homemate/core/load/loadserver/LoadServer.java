package com.zenlavex.homemate.core.load.loadserver;

import android.content.Context;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.model.login.ServerLoginController;
import com.zenlavex.homemate.service.ViCenterService;

public class LoadServer {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static LoadServer sInstance;

    public void addOnLoadServerListener(ServerLoginController serverLoginController) {
        registry.add(serverLoginController);
    }

    public void addOnLoadServerListener(ViCenterService viCenterService) {
        registry.add(viCenterService);
    }

    public void cancelQueryData() {
    }

    public static synchronized LoadServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LoadServer();
        }
        return sInstance;
    }

    public void loadServer(LoadParam loadParam) {
    }

    public void removeListener(ServerLoginController serverLoginController) {
        registry.remove(serverLoginController);
    }
}
