package me.nereo.multi_image_selector.util;

import android.os.Environment;

public class SdCardUtils {
    /** True when the external storage is mounted for reading and writing. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
