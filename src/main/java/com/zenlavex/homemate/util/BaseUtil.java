package com.zenlavex.homemate.util;

public class BaseUtil {
    public static Object getString(int value) {
        return null;
    }
}
