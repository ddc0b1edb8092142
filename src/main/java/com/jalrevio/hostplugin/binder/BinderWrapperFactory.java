package com.jalrevio.hostplugin.binder;

public class BinderWrapperFactory {
    public static Object get() {
        return null;
    }

    public static BinderWrapperFactory getInstance() {
        return null;
    }

    public Object wrap(Object obj) {
        return null;
    }
}
