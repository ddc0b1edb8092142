/*
 * Lazily created singleton, separate from Android's ActivityManager; isActivityRunning returns
 * false for every name.
 */
package com.zenlavex.homemate.util;

public class ActivityManager {
    private static ActivityManager sInstance;

    public static synchronized ActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
        }
        return sInstance;
    }

    public boolean isActivityRunning(String text) {
        return false;
    }
}
