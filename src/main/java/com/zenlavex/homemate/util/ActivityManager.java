package com.zenlavex.homemate.util;

public class ActivityManager {
    public static ActivityManager getInstance() {
        return null;
    }

    public boolean isActivityRunning(String text) {
        return false;
    }
}
