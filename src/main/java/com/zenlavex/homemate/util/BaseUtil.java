package com.zenlavex.homemate.util;

public class BaseUtil {
    public static String getString(int value) {
        return null;
    }
}
