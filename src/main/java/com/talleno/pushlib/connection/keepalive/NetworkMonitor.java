/*
 * Wraps a BroadcastReceiver for connectivity changes: setCallback stores the listener, register
 * and unregister attach and detach the receiver at most once each, and the receiver forwards each
 * non-sticky broadcast to the callback.
 */
package com.talleno.pushlib.connection.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells its callback when the connectivity changes while it is registered.
 */
public class NetworkMonitor {
    public interface Callback {
        void onNetworkChanged();
    }

    private final Context context;
    private Callback callback;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts are sticky, so registering replays the last one at once;
            // skipping it means the callback fires only for changes after register.
            if (callback != null && !isInitialStickyBroadcast()) {
                callback.onNetworkChanged();
            }
        }
    };

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public NetworkMonitor setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The flag keeps a second register from adding the receiver twice, and unregister relies on it
     * since unregistering an unknown receiver throws.
     */
    public synchronized void register() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public synchronized void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
