/*
 * Holds a ViCenterService as its connection listener once setConnectionListener is called. The
 * constructor stores nothing, and start and stop have empty bodies.
 */
package com.zenlavex.homemate.connection;

import com.zenlavex.homemate.service.ViCenterService;

public class ConnectionManager {
    private ViCenterService connectionListener;

    public ConnectionManager(ViCenterService viCenterService) {
    }

    public void setConnectionListener(ViCenterService viCenterService) {
        this.connectionListener = viCenterService;
    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * Two callbacks, each taking an int status code.
     */
    public static interface ConnectionListener {
        void onBindStatus(int value);

        void onServiceStatus(int value);
    }
}
