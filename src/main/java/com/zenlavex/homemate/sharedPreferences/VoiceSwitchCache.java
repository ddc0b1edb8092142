/*
 * Both static shake checks return false for any argument, null included.
 */
package com.zenlavex.homemate.sharedPreferences;

public class VoiceSwitchCache {
    public static boolean isShakeAlwaysEnabled(Object obj) {
        return false;
    }

    public static boolean isShakeInForegroundEnabled(Object obj) {
        return false;
    }
}
