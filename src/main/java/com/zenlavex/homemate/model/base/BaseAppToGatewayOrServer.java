package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.model.bind.scene.SceneBindManager;
import com.zenlavex.homemate.model.push.InfoPushManager;

public class BaseAppToGatewayOrServer {
    public Context mContext;
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());

    public void doRequestAsync(Command command) {
    }

    public void registerEvent(SceneBindManager sceneBindManager) {
        registry.add(sceneBindManager);
    }

    public void registerEvent(InfoPushManager infoPushManager) {
        registry.add(infoPushManager);
    }

    public void returnResult(String text, int value, long time, int value3) {
    }

    public void unregisterEvent(SceneBindManager sceneBindManager) {
        registry.remove(sceneBindManager);
    }
}
