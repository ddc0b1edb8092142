/*
 * Chains itself on the main-thread Handler: bind schedules a Runnable that starts the intent's
 * service and reposts itself, and unbind removes it; setIntent must come before bind, which
 * otherwise returns doing nothing.
 */
package com.talleno.pushlib.connection.keepalive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * While bound, starts the push service with its intent every ping interval (seconds), so a closed
 * push connection is tried again.
 */
public class ServiceBinder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long pingInterval;
    private Intent intent;
    private Runnable ping;

    public ServiceBinder setPingInterval(long pingInterval) {
        this.pingInterval = pingInterval;
        return this;
    }

    public ServiceBinder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public synchronized void bind(final Context context) {
        if (ping != null || intent == null) {
            return;
        }
        // The application context keeps the repeating Runnable from holding on to a shorter-lived
        // caller such as an Activity.
        final Context appContext = context.getApplicationContext();
        ping = new Runnable() {
            @Override
            public void run() {
                appContext.startService(intent);
                // The delay is read at each run, so a later setPingInterval changes the next wait;
                // with 30 the service starts every 30 000 ms, the first time one interval after
                // bind.
                handler.postDelayed(this, pingInterval * 1000);
            }
        };
        handler.postDelayed(ping, pingInterval * 1000);
    }

    public synchronized void unbind(Context context) {
        if (ping != null) {
            handler.removeCallbacks(ping);
            ping = null;
        }
    }
}
