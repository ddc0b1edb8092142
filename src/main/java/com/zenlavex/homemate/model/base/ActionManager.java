/*
 * Keeps a concurrent set of action strings; isActionRemoved returns false whatever was added or
 * removed.
 */
package com.zenlavex.homemate.model.base;

public class ActionManager {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());

    public void addAction(String text) {
        registry.add(text);
    }

    public boolean isActionRemoved(String text) {
        return false;
    }

    public void removeAction(String text) {
        registry.remove(text);
    }
}
