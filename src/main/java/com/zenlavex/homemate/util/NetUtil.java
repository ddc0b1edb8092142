package com.zenlavex.homemate.util;

import android.content.Context;

public class NetUtil {
    public static String getNetStateStr(int value) {
        return null;
    }

    public static boolean isIpv4(String text) {
        return false;
    }

    public static boolean isLocalLan(Context context, String text) {
        return false;
    }

    public static boolean isNetworkEnable(Context context) {
        return false;
    }

    public static boolean isWifi(Context context) {
        return false;
    }

    public static boolean isWifiDeviceAP(Context context) {
        return false;
    }

    public static int judgeNetConnect(Context context) {
        return 0;
    }
}
