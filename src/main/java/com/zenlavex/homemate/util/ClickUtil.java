/*
 * Debounces taps with one static timestamp shared by every caller in the process. A call within
 * the limit of the last accepted call returns true and leaves the timestamp where it was.
 */
package com.zenlavex.homemate.util;

/**
 * 防止快速点击或者快速操作屏幕
 *
 */

public class ClickUtil {

    private static long lastClickTime;
    private static final long LIMIT_TIME = 500;//默认500毫秒为单位

    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // A zero or negative interval, such as two calls in the same millisecond, counts as a new
        // click.
        if (0 < timeInterval && timeInterval < LIMIT_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isFastDoubleClick(int milliseconds) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (0 < timeInterval && timeInterval < milliseconds) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static synchronized void clearTime() {
        // After a reset to 0, the next call is accepted as a new click.
        lastClickTime = 0;
    }
}
