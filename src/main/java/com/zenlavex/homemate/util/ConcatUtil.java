package com.zenlavex.homemate.util;

public class ConcatUtil {
    public static Object getSelectSql(String text) {
        return null;
    }
}
