/*
 * Storage helpers for the logging code: checking external storage, pruning old log files, and
 * exporting a copy of an app database. exportDatabase copies the database file on a background
 * AsyncTask into the same HomeMate directory that LogcatHelper writes to, then shows a toast with
 * the outcome. deleteOldLogs sorts a listing newest first with sortByModifiedTime and deletes the
 * HomeMate-prefixed files that fall past the 20 most recent.
 */
package com.zenlavex.homemate.log;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 存储辅助类.
 */
public class StorageUtils {

    private static final String TAG = StorageUtils.class.getSimpleName();

    /**
     * 导出数据库.
     *
     * @param dbname 数据库名.
     */
    public static void exportDatabase(final String dbname) {
        // doInBackground runs the copy off the main thread; its 0 or 1 result is then passed to
        // onPostExecute, which runs on the main thread and shows the toast.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... unused) {
                // 0:保存成功 1:保存失败
                int result;

                // Source path of the named database inside the app's private data directory.
                String inFileName = "/data/data/" + ViHomeApplication.getContext().getPackageName()
                        + "/databases/" + dbname;

                File dbFile = new File(inFileName);

                String filePath;
                // Same directory choice as LogcatHelper.resolveLogDir, so exports sit beside the
                // log files and are subject to the same pruning.
                if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    filePath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "HomeMate";
                } else {
                    filePath = ViHomeApplication.getAppContext().getFilesDir()
                            .getAbsolutePath() + File.separator + "HomeMate";
                }
                // The timestamp is joined to dbname with no separator: for dbname "x.db" the file
                // is "HomeMate_" + yyyyMMddHHmmss.SSS + "x.db".
                File exportFile = new File(filePath, "HomeMate" + "_"
                        + LogcatHelper.getFileTimestamp() + dbname);

                // A missing database gives result 1 without attempting a copy.
                if (dbFile.exists()) {
                    FileInputStream fis = null;
                    FileChannel dst = null;
                    try {
                        // The target directory is not created here, so if it is absent the
                        // FileOutputStream throws FileNotFoundException and the result is 1.
                        dst = new FileOutputStream(exportFile).getChannel();
                        fis = new FileInputStream(dbFile);
                        // Copies from offset 0 for the source file's length taken at this moment.
                        fis.getChannel().transferTo(0, dbFile.length(), dst);
                        result = 0;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        result = 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = 1;
                    } finally {
                        if (null != fis) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (null != dst) {
                            try {
                                dst.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    result = 1;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (result.intValue() == 0) {
                    Toast.makeText(ViHomeApplication.getAppContext(), "已保存数据库到SDCard", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ViHomeApplication.getAppContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Keeps the 20 most recently modified entries and deletes older ones whose names start with
     * "HomeMate"; a null listing is ignored.
     */
    public static void deleteOldLogs(File[] files) {
        if (files == null) {
            return;
        }
        int maxFileCount = 20;
        // With 20 or fewer entries nothing is sorted or deleted.
        if (files.length > maxFileCount) {
            // 对文件按最后修改日期先后进行倒序排列
            sortByModifiedTime(files);
            // 保存最近20次的日志
            String fileName;
            try {
                int count = files.length;
                MyLogger.commLog().d("fileName count : " + count);
                // Walks the entries past the kept ones, for example indices 20, 21 and 22 of 23
                // sorted files.
                for (; maxFileCount < count; maxFileCount++) {
                    File file = files[maxFileCount];
                    fileName = file.getName();
                    // Files without the prefix are never deleted here, but they still take up some
                    // of the 20 kept slots; delete's boolean result is not checked.
                    if (!StringUtil.isEmpty(fileName) && fileName.indexOf("HomeMate") == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ///////////////////////////////内部方法///////////////////////////////
    /**
     * 使用文件的最后修改日期对文件File[]进行倒序排列.
     *
     * @param files 文件数组
     */
    private static void sortByModifiedTime(File[] files) {
        if (files == null || files.length <= 0) {
            return;
        }
        // Compares the two modification times so the newest file comes first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File object1, File object2) {
                // Stays -1 when object1 is newer; for times 100 and 200 the difference is -100, so
                // the result is 1 and the older file sorts after the newer.
                int res = -1;
                try {
                    long diff = object1.lastModified() - object2.lastModified();
                    if (diff < 0) {
                        // 降序
                        res = 1;
                    } else if (diff == 0) {
                        res = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }
        });
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    public static boolean isSdCardMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null when storage is not mounted; resolveLogDir calls it only after isSdCardMounted
     * has returned true.
     */
    public static String getSdCardPath() {
        boolean sdCardExist = isSdCardMounted();
        if (sdCardExist) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            return sdDir.getAbsolutePath();
        }
        return null;
    }

}
