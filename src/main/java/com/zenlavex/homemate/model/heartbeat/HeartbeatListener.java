package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;

public class HeartbeatListener {
    public HeartbeatListener(Context context) {
    }

    public void onHubHeartbeatResult(int value, String text) {
    }

    public void onServerHeartbeatResult(int value) {
    }
}
