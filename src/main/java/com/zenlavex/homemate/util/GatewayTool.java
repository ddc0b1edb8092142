package com.zenlavex.homemate.util;

import android.content.Context;

public class GatewayTool {
    public static void clearGateway(Context context, String text, String text2) {
    }

    public static void deleteWifiDeviceOrHub(Context context, String text, String text2) {
    }

    public static boolean isHubLoginSuccess(Context context, String text) {
        return false;
    }

    public static boolean isResetGateway(Context context, String text, int value) {
        return false;
    }
}
