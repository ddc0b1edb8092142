package com.zenlavex.homemate.model.heartbeat;

public interface HeartbeatListener2 {
    void onKeepLiveState(boolean flag);

    void onShake();
}
