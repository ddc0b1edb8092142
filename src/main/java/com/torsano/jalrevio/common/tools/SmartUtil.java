/*
 * Holds two process-wide static boolean flags, both false at start, that any code can set and
 * later read to signal a pending refresh or clear; nothing here resets them.
 */
package com.torsano.jalrevio.common.tools;

public class SmartUtil {
    private static boolean isMNeedFresh = false;
    private static boolean isMNeedClear = false;

    public static boolean isIsNeedFresh() {
        return isMNeedFresh;
    }

    public static void setIsNeedClear(boolean isNeedClear) {
        SmartUtil.isMNeedClear = isNeedClear;
    }

    public static boolean isIsNeedClear() {
        return isMNeedClear;
    }
    public static void setIsNeedFresh(boolean isNeedFresh) {
        isMNeedFresh = isNeedFresh;
    }

}
