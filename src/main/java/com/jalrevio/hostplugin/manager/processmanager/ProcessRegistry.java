package com.jalrevio.hostplugin.manager.processmanager;

import android.app.Application;

public class ProcessRegistry {
    public static ProcessRegistry getInstance(Application application) {
        return null;
    }

    public void register(String text) {
    }
}
