/*
 * Singleton access to one shared preferences file for reading string settings such as the xid.
 * getInstance creates the helper once under a class lock and returns that object on every later
 * call.
 */
package com.torsano.cbase.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件
 */
public class PreferenceHelper {
    private static PreferenceHelper instance = null;
    private final SharedPreferences prefs;

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance != null)
            return instance;

        synchronized (PreferenceHelper.class) {
            if (instance == null) {
                instance = new PreferenceHelper(context);
            }
        }
        return instance;
    }

    private PreferenceHelper(Context context) {
        // Every caller shares the one private file named "torsano".
        prefs = context.getSharedPreferences(
                "torsano", Context.MODE_PRIVATE);
    }

    public String getXid() {
        return getPreference("xid");
    }

    /**
     * A missing key returns the empty string rather than null.
     */
    public String getPreference(String key) {
        return prefs.getString(key, "");
    }
}
