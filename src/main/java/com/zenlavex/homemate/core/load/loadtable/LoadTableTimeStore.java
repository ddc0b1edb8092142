/*
 * Stores a long for each key in a private SharedPreferences file; a key that was never saved reads
 * as 0.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last update time of each table load (key: LoadTarget.getUpdateTimeKey()).
 */
public class LoadTableTimeStore {
    private static final String PREFS = "load_table_time";

    public static long get(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void save(Context context, String key, long updateTime) {
        // apply() updates the in-memory copy at once and writes to disk later, so a get right
        // after save already sees the new time.
        prefs(context).edit().putLong(key, updateTime).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
