package com.jalrevio.hostplugin.binder;

import android.content.Context;

public class BinderWrapperFactory {
    public static BinderWrapperFactory get() {
        return null;
    }

    public static BinderWrapperFactory getInstance() {
        return null;
    }

    public void init(Context context) {
    }

    public Object wrap(Object obj) {
        return null;
    }
}
