/*
 * Persists the chosen environment name. getInstance lazily creates one shared instance under a
 * class lock, and both static methods go through it, so the first call to either one creates the
 * instance. saveEnvironment writes with commit, so the value is on disk when it returns.
 * loadEnvironment returns the stored name or, if none was ever saved, the build's service_flag
 * string resource.
 */
package com.torsano.host.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsano.config.R;
import com.torsano.host.HostManager;

/**
 * Wraps the "com.torsano.host" preferences file holding the selected environment name.
 */
public class HostStore {
    private static HostStore instance;
    private final String prefsName = "com.torsano.host";
    private SharedPreferences preferences;

    /**
     * Needs HostManager.setApplication to have run first, or the context is null.
     */
    private HostStore() {
        preferences = HostManager.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static HostStore getInstance() {
        if (null == instance) {
            synchronized (HostStore.class) {
                if (instance == null) {
                    instance = new HostStore();
                }
            }
        }
        return instance;
    }

    /**
     * save environment
     */
    public static void saveEnvironment(String env) {
        HostStore.getInstance().preferences.edit().putString("spf_host_enviroment", env).commit();
    }

    /**
     * load environment
     */
    public static String loadEnvironment() {
        // With no saved value, this returns the same name that HostManager.applyServiceFlag would
        // store, so an empty store and a user build agree.
        String env = HostStore.getInstance().preferences.getString("spf_host_enviroment", HostManager.getContext().getString(R.string.service_flag));
        return env;
    }
}
