// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): file helpers.
package com.lib.funsdk.support.utils;

import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    /** Formats a size given in the unit picked by unitIndex (0 = B, 1 = KB, 2 = MB, ...) as B/KB/MB/GB text. */
    public static String FormetFileSize(long size, int unitIndex) {
        double bytes = size * Math.pow(1024, unitIndex);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        while (bytes >= 1024 && i < units.length - 1) {
            bytes /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", bytes, units[i]);
    }
}
