// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): string helpers.
package com.lib.funsdk.support.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty, or the text "null". */
    public static boolean isStringNULL(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
