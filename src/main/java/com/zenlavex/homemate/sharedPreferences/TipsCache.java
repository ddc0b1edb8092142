package com.zenlavex.homemate.sharedPreferences;

public class TipsCache {
    public static String getTipsDate(String text) {
        return null;
    }

    public static void saveTips(String text, String text1) {
    }

    public static void saveTipsVersion(String text, int value) {
    }
}
