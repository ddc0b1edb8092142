/*
 * Singleton that collects each JsonObjectRequest handed to addToRequestQueue in a concurrent set,
 * where a request added twice is stored once. getInstance is synchronized and lazily creates the
 * single instance, ignoring its Context.
 */
package com.zenlavex.homemate.tips;

import android.content.Context;
import com.android.volley.toolbox.JsonObjectRequest;

public class RequestQueueHolder {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static RequestQueueHolder sInstance;

    public void addToRequestQueue(JsonObjectRequest jsonObjectRequest) {
        registry.add(jsonObjectRequest);
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestQueueHolder();
        }
        return sInstance;
    }
}
