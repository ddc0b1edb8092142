/*
 * Each heartbeat call builds a fresh HeartbeatRequest with a server-only config and starts it; its
 * result callback unregisters the request and passes firstTrick on. release mutes results still to
 * come by setting a flag and dropping the listener, and the next heartbeat clears the flag again.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;

import com.zenlavex.homemate.model.base.RequestConfig;

/**
 * Sends the server heartbeat for the hub service; after each one the listener hears onKeepLiveState
 * (firstTrick true for the heartbeat right after start).
 */
public class HeartbeatManager {
    private final Context context;
    private HeartbeatListener heartbeatListener;
    private volatile boolean released;

    public HeartbeatManager(Context context) {
        this.context = context;
    }

    public void setHeartbeatListener(HeartbeatListener heartbeatListener) {
        this.heartbeatListener = heartbeatListener;
    }

    public void heartbeat(final boolean firstTrick) {
        released = false;
        // state 2 and target 1 match RequestConfig.getOnlyRemoteConfig, with type set to 2 as
        // well.
        RequestConfig config = new RequestConfig();
        config.state = 2;
        config.type = 2;
        config.target = 1;
        new HeartbeatRequest(context) {
            @Override
            public void onServerHeartbeatResult(int result) {
                unregisterEvent(this);
                // The listener gets the firstTrick captured at the call, not the result code; a
                // result arriving after release is dropped.
                if (!released && heartbeatListener != null) {
                    heartbeatListener.onKeepLiveState(firstTrick);
                }
            }
        }.start(config);
    }

    public void release() {
        released = true;
        heartbeatListener = null;
    }
}
