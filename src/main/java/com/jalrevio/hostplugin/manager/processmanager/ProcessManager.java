package com.jalrevio.hostplugin.manager.processmanager;

import android.content.Context;

public class ProcessManager {
    public static ProcessManager getInstance(Context context) {
        return null;
    }

    public void start() {
    }
}
