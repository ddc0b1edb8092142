/*
 * Lazily created process-wide singleton; getInstance is synchronized, so concurrent first calls
 * get one object.
 */
package com.jalrevio.hostplugin.manager.processmanager;

import android.content.Context;

public class ProcessManager {
    private static ProcessManager sInstance;

    public static synchronized ProcessManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProcessManager();
        }
        return sInstance;
    }

    public void start() {
    }
}
