/*
 * Builds app storage paths under external storage when it is mounted, otherwise under the internal
 * files folder, and creates their folders. It also offers small file helpers: existence checks,
 * saving a bitmap to a cache subfolder, deleting such a subfolder and reading a process name from
 * /proc. Each path getter calls ensureDirectory, so callers can write to the returned path at
 * once. getVisitorDirPath returns a path ending in a separator, to which callers append file
 * names.
 */
package com.torsano.visitor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.model.storage.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class StorageUtil {

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getStorageRoot() {
        String dirstr = "";
        if (isExternalStorageMounted()) {
            File dir = Environment.getExternalStorageDirectory();
            dirstr = dir.getAbsolutePath();
        } else {
            File dir = ReceiverManager.getApplication().getFilesDir();
            dirstr = dir.getAbsolutePath();
        }

        // Falls back to the cache folder when the chosen root path is empty.
        if (TextUtils.isEmpty(dirstr)) {
            dirstr = ReceiverManager.getApplication().getCacheDir()
                    .getAbsolutePath();
        }
        return dirstr;
    }

    public static String getAppDir() {
        String dirstr = getStorageRoot() ;
        if (!TextUtils.isEmpty(dirstr)) {
            dirstr = dirstr + File.separator + "torsano";
            ensureDirectory(dirstr);
        }
        return dirstr;
    }

    public static String getUuidFilePath() {
        String dirstr = getAppDir() ;
        if (!TextUtils.isEmpty(dirstr)) {
            dirstr = dirstr + File.separator + "visitoruuid.tmp";
            // The path contains a dot, so ensureDirectory creates only the parent folder, never a
            // folder named after the file.
            ensureDirectory(dirstr);
        }
        return dirstr;
    }

    public static String getVisitorDirPath(){
        String dirstr = getAppDir() ;
        if (!TextUtils.isEmpty(dirstr)) {
            // The trailing separator lets callers such as ImageUploader append a file name
            // directly.
            dirstr = dirstr + File.separator + StoragePaths.CacheDirs.qiniuCacheDir + File.separator;
            ensureDirectory(dirstr);
        }
        return dirstr;
    }


    public static String getTalkbackImagePath() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The pattern gives a 17-digit timestamp down to milliseconds. Only the talkback folder is
        // created, not the file.
        String res = StorageUtil.getAppDir() + "/talkback/" + formatter.format(System.currentTimeMillis()) + ".jpg";
        ensureDirectory(res);
        return res;
    }

    public static boolean fileExists(File file) {
        // A null file counts as not existing, and so does an empty path below.
        return file == null ? false : file.exists();
    }

    public static boolean pathExists(String path) {
        return TextUtils.isEmpty(path) ? false : fileExists(new File(path));
    }

    public static void ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                String dirstr = path;
                // a path containing a dot is treated as a file path; create its parent
                int index = dirstr.indexOf(".") ;
                if (index > -1 ) {
                    // The path is cut at the last '/', not at File.separator, and a dot anywhere
                    // counts. For example, /sdcard/a.b/c becomes /sdcard/a.b. A dotted path with
                    // no '/' makes substring throw, and the catch swallows the error, so nothing
                    // is created.
                    dirstr = dirstr.substring(0, dirstr.lastIndexOf("/"));
                }
                File dir = new File(dirstr);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取PID对应进程的进程名
     */
    public static String getProcessName(String pid) {
        BufferedReader cmdlineReader = null;
        String processName = null;
        try {
            // cmdline holds the command line with NUL separators, and the text before the first
            // NUL is taken as the name. Any failure, including a missing file or a line without a
            // NUL, leaves the result null.
            File cmdlineFile = new File("/proc/" + pid + "/cmdline");
            cmdlineReader = new BufferedReader(new FileReader(cmdlineFile));
            String line = cmdlineReader.readLine();
            processName = line.substring(0, line.indexOf('\0'));
        } catch (Throwable e) {
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        }
        return processName;
    }


    public static File saveBitmapToCache(Context context, Bitmap bitmap, String subdir) {
        File file = null;
        // A null or zero-sized bitmap returns null without touching the disk.
        if (isBitmapEmpty(bitmap)) {
            return file;
        }

        String cachePath = context.getCacheDir().getPath();
        File dir = new File(cachePath + File.separator + subdir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named only by the current time in milliseconds and has no extension.
        File target = new File(dir, String.valueOf(System.currentTimeMillis()));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
            // The file is returned only when compress reports success. Otherwise, or on
            // IOException, the result is null and the created file stays on disk.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            if (success) {
                file = target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }


    public static boolean deleteCacheDir(Context context, String subdir) {
        boolean result = true;
        String cachePath = context.getCacheDir().getPath();
        File dir = new File(cachePath + File.separator + subdir);
        if (dir.exists()) {
            // Deletes only direct children. A nested folder that is not empty is not removed, and
            // then dir.delete() returns false.
            String[] files = dir.list();
            for (int i = 0; i < files.length; ++i) {
                File file = new File(dir, files[i]);
                if (file.exists()) {
                    file.delete();
                }
            }
            result = dir.delete();
        }
        // result stays true when the folder did not exist.
        Log.d("file util ", "del " + dir.getAbsolutePath() + " result : " + result);
        return result;
    }

    private static boolean isBitmapEmpty(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return true;
        }
        return false;
    }
}
