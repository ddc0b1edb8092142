/*
 * Captures this process's logcat output into timestamped text files under a HomeMate directory, on
 * external storage when it is mounted and in the app's files directory otherwise. getInstance
 * lazily creates one helper that records the process id. startLogcat runs on a fresh thread: it
 * prunes old logs, which also resolves the shared static logDir, signals any previous writer to
 * stop, waits 500 ms, then starts a new LogcatWriter thread. The writer copies lines containing
 * the pid with a local time prefix and checks the file size every fifth line. Past 15 MB it stops
 * and calls startLogcat to roll over to a new file; if its stream ends while it is still running,
 * its finally block calls startLogcat instead.
 */
package com.zenlavex.homemate.log;

import android.content.Context;

import com.zenlavex.homemate.util.MyLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 收集日志工具类.
 *
 */
public class LogcatHelper {
    /**
     * Shared by the helper and the writer and assigned only in resolveLogDir, so deleteOldLogs
     * must run before a LogcatWriter is built or the writer's file path uses an unresolved
     * directory.
     */
    private static String logDir;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LogcatHelper instance = null;
    private Context context;
    /**
     * Taken once at construction; its string form is what the writer matches against each logcat
     * line.
     */
    private int pid;
    /**
     * The current writer thread, replaced on every startLogcat run after the previous one has been
     * told to stop.
     */
    private LogcatWriter logcatWriter = null;

    private LogcatHelper(Context context) {
        this.context = context;
        pid = android.os.Process.myPid();
    }

    /**
     * Prefix for each saved line: month-day and time down to milliseconds; if formatting throws,
     * an empty string is returned.
     */
    public static String getLogTimeString() {
        String res = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            res = formatter.format(date);
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * 取得日志收集实例.
     */
    public static LogcatHelper getInstance(Context context) {
        // Later calls return the existing instance and ignore their context argument.
        if (instance == null) {
            instance = new LogcatHelper(context);
        }

        return instance;
    }

    /**
     * File-name timestamp from the four-digit year down to milliseconds, so files made at
     * different milliseconds get different names that sort by creation time as text.
     */
    public static String getFileTimestamp() {
        String res = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            res = formatter.format(date);
        } catch (Exception e) {
        }

        return res;
    }

    private File createLogDir() {
        File dir = new File(logDir);
        if (!dir.exists()) {
            // A failure is only logged; the returned File then fails isDirectory in deleteOldLogs,
            // and pruning is skipped.
            if (!dir.mkdirs()) {
                MyLogger.commLog().e("createDirs()-Could not create dir to " + logDir);
            }
        }
        return dir;
    }

    /**
     * Also called from a writer thread, both to roll over to a new file and to restart after the
     * logcat stream ends.
     */
    public void startLogcat() {
        MyLogger.commLog().d("Start to collection app logs,the logs only use for debug issues.");

        new Thread() {
            @Override
            public void run() {
                // Must come first because it resolves logDir, which the new writer's constructor
                // uses to create its file.
                deleteOldLogs(context);
                try {
                    if (logcatWriter != null) {
                        logcatWriter.stopRunning();
                    }
                    // The old writer checks its flag only between lines, so it may still be
                    // reading when this pause ends; the new writer starts either way.
                    Thread.sleep(500);
                    logcatWriter = new LogcatWriter(String.valueOf(pid), logDir);
                    logcatWriter.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Resolves and creates the log directory, then passes its listing to StorageUtils, which keeps
     * the 20 most recently modified files.
     */
    public void deleteOldLogs(Context context) {
        resolveLogDir(context);
        MyLogger.commLog().d("PATH_LOGCAT[" + logDir + "]");
        File dir = createLogDir();
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            StorageUtils.deleteOldLogs(files);
        }
    }

    /**
     * Uses the external storage root plus "/HomeMate" when mounted, otherwise the app's internal
     * files dir plus "/HomeMate", and stores the result in the static logDir.
     */
    public String resolveLogDir(Context context) {
        if (StorageUtils.isSdCardMounted()) {
            logDir = StorageUtils.getSdCardPath() + File.separator + "HomeMate";
        } else {
            logDir = context.getFilesDir().getAbsolutePath() + File.separator + "HomeMate";
        }
        return logDir;
    }

    /**
     * Thread that streams logcat output into one file until it is stopped, the output ends, or the
     * file reaches 15 MB.
     */
    private class LogcatWriter extends Thread {
        private Process process;
        private BufferedReader reader = null;
        /**
         * volatile because stopRunning is called from other threads, such as a later startLogcat
         * thread.
         */
        private volatile boolean running = true;
        String command = null;
        private volatile String fileName;
        private volatile File logFile;
        private FileOutputStream outputStream = null;
        private String pidString;

        /**
         * The file goes into the static logDir; the dir argument is not read.
         */
        public LogcatWriter(String pidString, String dir) {

            this.pidString = pidString;
            createLogFile(logDir);
            command = "logcat  | grep \"(" + this.pidString + ")\"";
        }

        /**
         * The limit is 15 * 1024 * 1024 = 15,728,640 bytes; a null file is never treated as too
         * big.
         */
        private boolean isFileTooBig(File file) {
            if (file != null && file.length() >= 15 * 1024 * 1024) {
                MyLogger.kLog().e(fileName + " log's size is too big,create a new file to save log.");
                return true;
            }
            return false;
        }

        public void stopRunning() {
            running = false;
        }

        /**
         * If opening the stream fails, outputStream stays null and run keeps reading lines but
         * writes none.
         */
        public void createLogFile(String dir) {
            String suffix = ".txt";
            String fileName = "HomeMate" + "_" + getFileTimestamp() + suffix;
            this.fileName = fileName;
            MyLogger.commLog().d("Save log to " + dir + "/" + fileName);
            try {
                logFile = new File(dir, fileName);
                outputStream = new FileOutputStream(logFile);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void run() {
            MyLogger.kLog().w("Start to save homemate log");
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line = null;
                // A byte that wraps from 127 to -128; Java's remainder keeps the sign, so negative
                // multiples of 5 still give 0 and the size check goes on after the wrap.
                byte count = 0;
                // The loop ends when running is cleared or readLine returns null at the end of the
                // process output.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }

                    // Only non-empty lines that contain the pid string are written, each as local
                    // time, two spaces, the line and a newline.
                    if (outputStream != null && line.contains(pidString)) {
                        outputStream.write((getLogTimeString() + "  " + line + "\n").getBytes());
                    }
                    count++;
                    // The file length is checked only on every fifth non-empty line read, so a
                    // file can pass 15 MB by up to four lines before a new one is started.
                    if (count % 5 == 0 && isFileTooBig(logFile)) {// 判断文件是否大于15m
                        MyLogger.kLog().e("log文件超过15m，使用新文件保存log");
                        // Clearing running before calling startLogcat keeps the finally block
                        // below from starting a second replacement.
                        stopRunning();
                        startLogcat();
                        break;
                    }

                }
                MyLogger.commLog().e("LogcatHelper has been stoped.mRunning:" + running);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                MyLogger.commLog().e("LogcatHelper is out of work.");
                if (null != process) {
                    try {
                        process.destroy();
                    } catch (Exception e) {
                    }
                    process = null;
                }
                if (null != reader) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
                // Still true only when the loop ended by end of stream or an IOException rather
                // than by stopRunning, so collection is started again.
                if (running) {
                    MyLogger.kLog().i("Re-collect log");
                    startLogcat();
                }
            }
        }
    }
}
