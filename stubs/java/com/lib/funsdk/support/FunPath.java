// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): where snapshots and recordings are stored.
package com.lib.funsdk.support;

import android.os.Environment;

import java.io.File;

public final class FunPath {
    private FunPath() {
    }

    private static String root() {
        File dir = new File(Environment.getExternalStorageDirectory(), "FunSDK");
        return dir.getAbsolutePath();
    }

    public static String getRecordPath() {
        return root() + File.separator + "record";
    }

    /** The snapshot path for a device, with its folder created. */
    public static String saveTempPicPath(String devSn) {
        String path = getTempPicPath(devSn);
        new File(path).getParentFile().mkdirs();
        return path;
    }

    public static String getTempPicPath(String devSn) {
        return root() + File.separator + "temp" + File.separator + devSn + ".jpg";
    }
}
