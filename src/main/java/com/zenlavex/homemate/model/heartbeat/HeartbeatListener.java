/*
 * Callbacks for keep-alive state after a heartbeat, and for a shake.
 */
package com.zenlavex.homemate.model.heartbeat;

public interface HeartbeatListener {
    void onKeepLiveState(boolean flag);

    void onShake();
}
