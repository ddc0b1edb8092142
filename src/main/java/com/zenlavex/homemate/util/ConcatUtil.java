/*
 * getSelectSql returns null whatever text it receives.
 */
package com.zenlavex.homemate.util;

public class ConcatUtil {
    public static String getSelectSql(String text) {
        return null;
    }
}
