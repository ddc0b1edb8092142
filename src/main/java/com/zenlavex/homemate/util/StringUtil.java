package com.zenlavex.homemate.util;

public class StringUtil {
    public static int byte2Int(byte[] bytes, int value) {
        return 0;
    }

    public static String bytesToHexString(byte[] bytes) {
        return null;
    }

    public static String bytesToHexString(byte[] bytes, int value, int value2) {
        return null;
    }

    public static boolean isEmail(String text) {
        return false;
    }

    public static boolean isEmpty(String text) {
        return false;
    }

    public static boolean isEqual(String text, String text1) {
        return false;
    }

    public static boolean isPhone(String text) {
        return false;
    }

    public static boolean isTextEqual(String text, String text1) {
        return false;
    }
}
