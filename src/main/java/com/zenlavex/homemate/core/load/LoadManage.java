/*
 * A lazily created singleton that keeps no load counts: getLoadCount returns 0, isMaxLoadCount
 * returns false, and setLoadCount and clearLoadCount do nothing.
 */
package com.zenlavex.homemate.core.load;

public class LoadManage {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static LoadManage sInstance;

    public void clearLoadCount(long time) {
    }

    public static synchronized LoadManage getInstance() {
        if (sInstance == null) {
            sInstance = new LoadManage();
        }
        return sInstance;
    }

    public int getLoadCount(long time) {
        return 0;
    }

    public boolean isMaxLoadCount(long time) {
        return false;
    }

    /**
     * time is boxed to a Long before removal, so only a Long entry of equal value is removed.
     */
    public void removeLoadCount(long time) {
        registry.remove(time);
    }

    public void setLoadCount(Object obj, int value) {
    }
}
