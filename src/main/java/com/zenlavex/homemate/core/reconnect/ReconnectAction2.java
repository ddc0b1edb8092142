/*
 * The constructor, start and onReconnectResult all have empty bodies, so calling them changes
 * nothing.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

public class ReconnectAction2 {
    public ReconnectAction2(Context context) {
    }

    public void onReconnectResult(ReconnectAction reconnectAction, int value, boolean flag) {
    }

    public void start() {
    }
}
