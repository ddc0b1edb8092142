/*
 * Process-wide registry mapping string keys to weakly held instances, so subclasses can reuse an
 * object while something else still references it.
 */
package com.torsano.cbase.http;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BaseModule {

    /**
     * Static and shared by all subclasses. A put with an existing key replaces the old entry.
     */
    private static final Map<String, WeakReference<Object>> sInstanceSet = new HashMap<>();

    protected static void weakReferenceInstance(String key, Object instance) {
        sInstanceSet.put(key, new WeakReference<>(instance));
    }

    protected static <T> void weakReferenceInstance(T instance, Class<T> clazz) {
        sInstanceSet.put(clazz.getName(), new WeakReference<Object>(instance));
    }

    @SuppressWarnings("unchecked")
    protected static <T> T getReferenceInstance(Class<T> clazz) {
        WeakReference<Object> reference = sInstanceSet.get(clazz.getName());
        // Returns null for an unknown key or a collected instance, but the entry stays in the map.
        // The cast is unchecked, so a wrong class fails only at the caller.
        return ((reference == null || reference.get() == null) ? null : (T) reference.get());
    }

    @SuppressWarnings("unchecked")
    protected static <T> T getReferenceInstance(String key, Class<T> clazz) {
        WeakReference<Object> reference = sInstanceSet.get(key);
        return ((reference == null || reference.get() == null) ? null : (T) reference.get());
    }

}
