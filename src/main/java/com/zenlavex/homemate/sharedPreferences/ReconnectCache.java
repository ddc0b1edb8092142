/*
 * Static per-key accessors taking a Context and a String key: getTarget returns 0 and hasLoginInfo
 * false for any input, and both setters have empty bodies.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;

public class ReconnectCache {
    public static int getTarget(Context context, String text) {
        return 0;
    }

    public static boolean hasLoginInfo(Context context, String text) {
        return false;
    }

    public static void saveTarget(Context context, String text, int value) {
    }

    public static void setReconnectFlag(Context context, String text, int value) {
    }
}
