/*
 * A lazily created singleton that keeps added ViCenterService listeners in a concurrent set until
 * they are removed. NetChangeListener declares the onNetChanged callback.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import com.zenlavex.homemate.service.ViCenterService;

public class NetChangeHelper {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static NetChangeHelper sInstance;

    public void addListener(ViCenterService viCenterService) {
        // Adding the same service twice keeps one entry, and removing one that is absent does
        // nothing.
        registry.add(viCenterService);
    }

    public static synchronized NetChangeHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetChangeHelper();
        }
        return sInstance;
    }

    public void removeListener(ViCenterService viCenterService) {
        registry.remove(viCenterService);
    }

    public static interface NetChangeListener {
        void onNetChanged();
    }
}
