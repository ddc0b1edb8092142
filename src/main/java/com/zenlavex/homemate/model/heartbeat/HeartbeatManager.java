package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;
import com.zenlavex.homemate.service.ViCenterService;

public class HeartbeatManager {
    private ViCenterService heartbeatListener;

    public HeartbeatManager(Context context) {
    }

    public void heartbeat(boolean flag) {
    }

    public void release() {
    }

    public void setHeartbeatListener(ViCenterService viCenterService) {
        this.heartbeatListener = viCenterService;
    }
}
