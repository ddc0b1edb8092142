/*
 * Keeps app-wide flags in one private SharedPreferences file through a lazily created singleton;
 * getInstance is synchronized, so concurrent first calls build only one instance.
 */
package com.torsano.jalrevio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags kept in SharedPreferences.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private static AppPreferences instance;

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // Keeping the application context means the singleton holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void setGuideShown(boolean shown) {
        // apply writes to disk in the background, while the in-memory value changes at once.
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }
}
