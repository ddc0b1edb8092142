/*
 * Lazily created process-wide singleton with two accessors.
 */
package com.jalrevio.hostplugin.binder;

import android.content.Context;

public class BinderWrapperFactory {
    private static BinderWrapperFactory sInstance;

    /**
     * Alias for getInstance; it is not synchronized itself, but the call it makes is, so both
     * accessors return the same object.
     */
    public static BinderWrapperFactory get() {
        return getInstance();
    }

    public static synchronized BinderWrapperFactory getInstance() {
        if (sInstance == null) {
            sInstance = new BinderWrapperFactory();
        }
        return sInstance;
    }

    public void init(Context context) {
    }

    public Object wrap(Object obj) {
        return null;
    }
}
