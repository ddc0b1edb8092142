/*
 * Keeps one lazily built AppDataLoader; getInstance is synchronized and does not use its context
 * argument to build it.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

public class AppDataLoader {
    private static AppDataLoader sInstance;

    public static synchronized AppDataLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppDataLoader();
        }
        return sInstance;
    }

    public void load(Context context) {
    }
}
