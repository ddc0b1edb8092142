/*
 * A lazily created singleton holding a concurrent set of registered ViCenterService instances;
 * registering the same service twice keeps one entry. The static noticeFamilyChanged has an empty
 * body, and OnFamilyChangedListener declares a callback that takes the family list.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class CheckFamilyChange {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static CheckFamilyChange sInstance;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized CheckFamilyChange getInstance() {
        if (sInstance == null) {
            sInstance = new CheckFamilyChange();
        }
        return sInstance;
    }

    public static void noticeFamilyChanged(String text) {
    }

    public void registerListener(ViCenterService viCenterService) {
        registry.add(viCenterService);
    }

    public void unregisterListener(ViCenterService viCenterService) {
        registry.remove(viCenterService);
    }

    public static interface OnFamilyChangedListener {
        void onFamilyChanged(List<Family> list);
    }
}
