package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.model.bind.scene.SceneBindManager;
import com.zenlavex.homemate.model.push.InfoPushManager;

public class BaseAppToGatewayOrServer {
    public Context mContext;

    public void doRequestAsync(Command command) {
    }

    public void registerEvent(SceneBindManager sceneBindManager) {
    }

    public void registerEvent(InfoPushManager infoPushManager) {
    }

    public void returnResult(String text, int value, long time, int value3) {
    }

    public void unregisterEvent(SceneBindManager sceneBindManager) {
    }
}
