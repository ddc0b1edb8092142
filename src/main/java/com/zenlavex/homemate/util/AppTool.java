/*
 * Static helpers that read facts about the running app from the platform (package info, the
 * process command line, running processes) and from UserManage's login state, plus one that posts
 * a MainEvent on the default EventBus. The version getters share packageInfo and fall back to 0 or
 * an empty name when the package lookup fails. None of the helpers keeps state between calls.
 */
package com.zenlavex.homemate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenlavex.homemate.core.UserManage;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.service.InfoPushService;
import com.zenlavex.homemate.service.ViCenterService;

import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AppTool {
    /** Source id of the hub vendor's own app; this app reports its package name instead. */
    public static final String SOURCE_HOMEMATE = "ZhiJia365";
    /** MainEvent code asking the main screen to open the login page. */
    public static final int MAIN_EVENT_GOTO_LOGIN = 1;

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getProcessName() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            // At most 256 bytes are read, so a longer process name is cut at that length.
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            int end = 0;
            // The command line is NUL-separated, so the name ends at the first zero byte; e.g.
            // "com.app" followed by 0 gives end 7. If read returns -1 for an empty file, the loop
            // never runs and the result is "".
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, Charset.forName("UTF-8"));
        } catch (Exception e) {
            // Any failure opening, reading or decoding yields null rather than an exception.
            return null;
        } finally {
            // Runs on both the success and failure paths; a close failure is swallowed so it
            // cannot replace the returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The app's source id for the hub cloud: its package name. */
    public static String getSource(Context context) {
        return context.getPackageName();
    }

    public static boolean isHomeMateBySource(Context context) {
        return SOURCE_HOMEMATE.equals(getSource(context));
    }

    public static boolean isAppOnForeground(Context context) {
        // A missing service or a null process list both count as not in the foreground.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly as the package is checked, so a secondary process
            // such as "pkg:remote" is skipped; the first match decides.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a visible or lower importance gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The push service stays stopped once no hub user is logged in. */
    public static boolean isStopService(InfoPushService service) {
        // The service serves as the Context for UserManage; the result is true exactly when
        // isLogined reports false.
        return !UserManage.getInstance(service).isLogined();
    }

    public static boolean isStopService(ViCenterService service) {
        return !UserManage.getInstance(service).isLogined();
    }

    public static void notifyMainToGoToLoginActivity() {
        EventBus.getDefault().post(new MainEvent(MAIN_EVENT_GOTO_LOGIN));
    }
}
