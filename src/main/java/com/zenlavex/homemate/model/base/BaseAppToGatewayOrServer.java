/*
 * Sends commands on the socket of their target from a worker thread and keeps a concurrent set of
 * registered managers. Only an InfoPushManager registration also subscribes to the default
 * EventBus; SceneBindManager registration and removal change the set alone.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.TaskExecutor;
import com.zenlavex.homemate.model.bind.scene.SceneBindManager;
import com.zenlavex.homemate.model.push.InfoPushManager;
import com.zenlavex.homemate.socket.MinaSocket;

import de.greenrobot.event.EventBus;

public class BaseAppToGatewayOrServer {
    public Context mContext;
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());

    /** Sends the command on the socket of its target, off the calling thread. */
    public void doRequestAsync(final Command command) {
        // The send runs on the TaskExecutor, so doRequestAsync returns before the data goes out
        // and gives the caller no send result.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MinaSocket.send(command.getUid(), command.getData(), command.getRequestConfig());
            }
        });
    }

    public void registerEvent(SceneBindManager sceneBindManager) {
        registry.add(sceneBindManager);
    }

    public void registerEvent(InfoPushManager infoPushManager) {
        // add returns false for an instance already in the set, so registering it again does not
        // subscribe it to EventBus a second time.
        if (registry.add(infoPushManager)) {
            EventBus.getDefault().register(infoPushManager);
        }
    }

    public void returnResult(String uid, int cmd, long serial, int result) {
    }

    public void unregisterEvent(SceneBindManager sceneBindManager) {
        registry.remove(sceneBindManager);
    }
}
