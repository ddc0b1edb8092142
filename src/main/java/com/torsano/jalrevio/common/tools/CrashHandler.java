/*
 * Installs one shared instance as the default handler for uncaught exceptions and keeps the
 * previous handler for exceptions it does not take. init must run before any crash reaches
 * uncaughtException, because handleException reads the context reference set there. On a crash,
 * handleException starts a Toast thread and fills the infos map with the package version and the
 * Build fields. It writes that map and the stack trace to a crash-<timestamp>.txt file, then hands
 * every .txt report in the crash directory to postReport. uncaughtException then waits and kills
 * the process.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    private static final String VERSION_NAME = "VersionName";
    private static final String VERSION_CODE = "VersionCode";
    /**
     * sendCrashReportsToServer picks up only files with this suffix in the crash directory.
     */
    private static final String CRASH_REPORTER_EXTENSION = ".txt";

    // CrashHandler实例
    private static CrashHandler INSTANCE;
    // 程序的Context对象
    private WeakReference<Context> mContext;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // 用来存储设备信息和异常信息
    private Map<String, String> infos = new HashMap<String, String>();
    // 用于格式化日期,作为日志文件名的一部分
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        // Created on the first call; later calls return the same object, so init state and the
        // infos map are shared.
        if (INSTANCE == null)
            INSTANCE = new CrashHandler();
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = new WeakReference<Context>(context);
        // Saved before replacement so unhandled cases can be passed on. init should therefore run
        // once, since a second call would save this same instance as the previous handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null Throwable. Only then does the saved
        // handler take over, if there is one; every other path, including a missing saved handler,
        // kills the process below.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Roughly the length of a long Toast, so the message from the Toast thread can
                // appear before the kill.
                Thread.sleep(3500);
            } catch (InterruptedException e) {
                Log.e(TAG, "uncaughtException");
            }
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // With the context already collected there is nothing to show or read package info from,
        // so the process ends without writing a report.
        if (mContext.get() == null) {
            // EXIT anyway
            return true;
        }
        // 使用Toast来显示异常信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Toast needs a Looper on the thread that shows it, so this new thread prepares
                // one. loop() then never returns, keeping the thread alive until the process is
                // killed.
                Looper.prepare();
                Toast.makeText(mContext.get(), "程序出了点小问题", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();

        // 收集设备参数信息
        collectCrashDeviceInfo(mContext.get());
        // 保存日志文件
        saveCrashInfoToFile(ex);
        // 发送错误报告到服务器
        sendCrashReportsToServer(mContext.get());
        return true;
    }

    /**
     * 在程序启动时候, 可以调用该函数来发送以前没有发送的报告
     */
    public void sendPreviousReportsToServer() {
        if (mContext.get() != null) {
            sendCrashReportsToServer(mContext.get());
        }
    }

    /**
     * 把错误报告发送给服务器,包含新产生的和以前没发送的. ToDO
     */
    private void sendCrashReportsToServer(Context ctx) {

        File dir = getCrashReportFiles(ctx);

        // list returns null when the directory does not exist or cannot be read, and the check
        // below covers that.
        String[] crFiles = dir.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(CRASH_REPORTER_EXTENSION);
            }
        });

        if (crFiles != null && crFiles.length > 0) {
            // File names carry 17 fixed-width timestamp digits, so the TreeSet's string order
            // hands older reports over first.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(crFiles));

            for (String fileName : sortedFiles) {
                File cr = new File(dir, fileName);
                postReport(cr);
            }
        }
    }

    private void postReport(File file) {
        // TODO 发送错误报告到服务器
    }

    /**
     * 崩溃日志的保存路径: 外部存储可用时为其下的crash目录, 否则为程序内部的files目录
     */
    private File getCrashReportFiles(Context ctx) {
        // Must match the directory saveCrashInfoToFile writes to: external /crash/ when storage is
        // mounted, otherwise the app files directory, which is where openFileOutput puts private
        // files.
        File filesDir = ctx.getFilesDir();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crash/";
            filesDir = new File(path);
        }
        return filesDir;
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 是否保存成功
     */
    private boolean saveCrashInfoToFile(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // Uses HashMap order, so the key=value lines have no fixed order; values left from earlier
        // collection calls stay in the map.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        sb.append(writer.toString());
        pw.close();

        long timestamp = System.currentTimeMillis();
        String time = sdf.format(timestamp);
        String fileName = "crash-" + time + CRASH_REPORTER_EXTENSION;

        FileOutputStream fos = null;
        boolean successed = false;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    // A directory that cannot be created shows up as FileNotFoundException when
                    // the stream opens, which is logged and makes the method return false.
                    dir.mkdirs();
                }
                fos = new FileOutputStream(path + fileName);
            } else {
                if (mContext.get() != null) {
                    // 保存文件在files文件夹中(只有本应用才可以访问)
                    fos = mContext.get().openFileOutput(fileName, Context.MODE_PRIVATE);
                }
            }
            // getBytes uses the platform default charset. successed becomes true only after write
            // and flush finish; errors from close are logged but do not change the result.
            fos.write(sb.toString().getBytes());
            fos.flush();
            successed = true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException");
        } catch (IOException e) {
            Log.e(TAG, "IOException");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException");
                }
            }
        }
        return successed;
    }

    /**
     * 收集程序崩溃的设备信息
     */
    public void collectCrashDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Version name and code go under fixed keys; on NameNotFoundException they keep
            // whatever values they had before.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                infos.put(VERSION_NAME, pi.versionName);
                infos.put(VERSION_CODE, String.valueOf(pi.versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException");
        }
        // 使用反射来收集设备信息.在Build类中包含各种设备信息,
        Field[] fields = Build.class.getDeclaredFields();
        // field.get(null) reads static fields such as MODEL. A non-static field or a null value
        // throws, is caught per field and skips only that field.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception");
            }
        }
    }


}
