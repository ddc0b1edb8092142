/*
 * Saves bitmaps as JPEG files into an image folder on external storage, reusing ten file names in
 * turn. initPath builds the folder path and creates the folder when missing. saveBitmap picks the
 * name from a static counter shared by all calls.
 */
package com.torsano.jalrevio.common.tools;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();

    private static final String DST_FOLDER_NAME = "image";

    private static final File parentPath = Environment.getExternalStorageDirectory();

    private static String storagePath = "";

    private static int savaNum;


    private static String initPath() {
        if (storagePath.endsWith("")) {
            storagePath = parentPath.getAbsolutePath() + "/" + DST_FOLDER_NAME;

            File f = new File(storagePath);
            if (!f.exists()) {
                // mkdir creates only the last folder level; if the folder is still missing, the
                // stream constructor below throws, and the exception is caught there.
                f.mkdir();
            }
        }
        return storagePath;

    }

    public static void saveBitmap(Bitmap b) {

        String path = initPath();
        // Names cycle from acme0 to acme9: after acme9 the counter becomes 10, and the next call
        // maps it back to 0.
        savaNum = savaNum % 10;
        String jpegName = path + "/" + "acme" + savaNum + ".jpg";
        try (FileOutputStream fout = new FileOutputStream(jpegName)) {
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            b.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
            // The counter moves only when no IOException was thrown, so a failed open reuses the
            // same name on the next call.
            savaNum += 1;
            savaNum = savaNum % 30;
            Log.d(TAG, "saveBitmap" + ": 保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
