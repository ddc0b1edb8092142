/*
 * Static per-language tips accessors: getTipsDate returns null for any language; both save methods
 * are empty.
 */
package com.zenlavex.homemate.sharedPreferences;

public class TipsCache {
    public static String getTipsDate(String language) {
        return null;
    }

    public static void saveTips(String language, String tips) {
    }

    public static void saveTipsVersion(String language, int tipsVersion) {
    }
}
