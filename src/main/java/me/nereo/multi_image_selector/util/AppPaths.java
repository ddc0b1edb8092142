/*
 * Builds, at class load, the external storage root as a string and an images directory beneath it.
 */
package me.nereo.multi_image_selector.util;

import android.os.Environment;

import java.io.File;

public class AppPaths {

    // ExternalStorage目录
    public static final String externalStorageDir = Environment
            .getExternalStorageDirectory().toString();

    /**
     * Ends with a separator so a file name can be appended directly.
     */
    public static final String imageDir = externalStorageDir + File.separator
            + "jalrevio" + File.separator + "images" + File.separator;

}
