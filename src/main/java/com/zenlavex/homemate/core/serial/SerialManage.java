/*
 * Keeps request serials in one process-wide set that getInstance creates on first use. Serials are
 * added, tested and dropped through a ConcurrentHashMap-backed set, which several threads may use
 * at once.
 */
package com.zenlavex.homemate.core.serial;

public class SerialManage {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());
    private static SerialManage sInstance;

    public void addSerial(long time) {
        // The long is boxed, and adding a serial twice keeps one entry, so a single removeSerial
        // clears it.
        registry.add(time);
    }

    public boolean containsSerial(long time) {
        return registry.contains(time);
    }

    /**
     * Synchronized so that two threads making the first call at once cannot build two instances.
     */
    public static synchronized SerialManage getInstance() {
        if (sInstance == null) {
            sInstance = new SerialManage();
        }
        return sInstance;
    }

    public void removeSerial(long time) {
        registry.remove(time);
    }
}
