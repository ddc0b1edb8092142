/*
 * Holds a connect timeout and a read timeout in milliseconds along with an application context,
 * defaulting to 5000 and 20000 ms.
 */
package com.velrelor.lib.core.connection;

import android.content.Context;

public class TimeoutConfig implements ConnectionSettings {
    protected final Context appContext;
    protected final int connectTimeout, readTimeout;

    public TimeoutConfig(Context ctx) {
        this(ctx, 5000, 20000);
    }

    public TimeoutConfig(Context ctx, int connectMs, int readMs) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not retained.
        this.appContext = ctx.getApplicationContext();
        this.connectTimeout = connectMs;
        this.readTimeout = readMs;
    }
}
