/*
 * getUTCTime returns 0 on every call, not a clock reading.
 */
package com.zenlavex.homemate.util;

public class DateUtil {
    public static long getUTCTime() {
        return 0L;
    }
}
