/*
 * Looks up a stored preference value by key through PreferenceStore on the shared context, passing
 * along a fallback default.
 */
package com.torsano.router.model;

import com.torsano.lib.helper.PreferenceStore;
import com.torsano.router.ContextHolder;

public class RouterValues {
    public static Object getValue(String key, Object defaultValue) {
        return PreferenceStore.getInstance(ContextHolder.getContext()).get(key, defaultValue);
    }
}
