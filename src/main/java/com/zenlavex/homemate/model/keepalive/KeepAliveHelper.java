/*
 * Holds an enabled flag set by setEnabled; the other two methods are empty.
 */
package com.zenlavex.homemate.model.keepalive;

public class KeepAliveHelper {
    private boolean enabled;

    public void onStatusChanged(boolean flag) {
    }

    public void reset() {
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }
}
