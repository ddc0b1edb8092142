package com.jalrevio.hostplugin.manager.processmanager;

import android.app.Application;

public class ProcessRegistry {
    private static ProcessRegistry sInstance;

    public static synchronized ProcessRegistry getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new ProcessRegistry();
        }
        return sInstance;
    }

    public void register(String text) {
    }
}
