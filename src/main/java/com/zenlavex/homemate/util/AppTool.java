package com.zenlavex.homemate.util;

import android.content.Context;
import com.zenlavex.homemate.service.InfoPushService;
import com.zenlavex.homemate.service.ViCenterService;

public class AppTool {
    public static int getAppVersionCode(Context context) {
        return 0;
    }

    public static String getAppVersionName(Context context) {
        return null;
    }

    public static String getProcessName() {
        return null;
    }

    public static String getSource(Context context) {
        return null;
    }

    public static boolean isAppOnForeground(Context context) {
        return false;
    }

    public static boolean isHomeMateBySource(Context context) {
        return false;
    }

    public static boolean isStopService(InfoPushService infoPushService) {
        return false;
    }

    public static boolean isStopService(ViCenterService viCenterService) {
        return false;
    }

    public static void notifyMainToGoToLoginActivity() {
    }
}
