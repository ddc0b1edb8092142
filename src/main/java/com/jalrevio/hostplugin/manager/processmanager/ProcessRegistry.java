/*
 * Keeps one lazily created registry per process whose set of registered strings is backed by a
 * ConcurrentHashMap, so register may be called from several threads.
 */
package com.jalrevio.hostplugin.manager.processmanager;

import android.app.Application;

public class ProcessRegistry {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static ProcessRegistry sInstance;

    public static synchronized ProcessRegistry getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new ProcessRegistry();
        }
        return sInstance;
    }

    public void register(String text) {
        // A repeated string is stored once; a null text throws NullPointerException, since
        // ConcurrentHashMap keys cannot be null.
        registry.add(text);
    }
}
