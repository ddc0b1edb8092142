/*
 * Classifies the phone's active connection into four codes and builds simple checks on top of
 * them. judgeNetConnect reads the active NetworkInfo through activeNetwork and maps it to
 * NET_NONE, NET_WIFI, NET_MOBILE or NET_OTHER. isNetworkEnable, isWifi and isLocalLan are derived
 * from that code, and getNetStateStr names a code. isIpv4 stands apart and matches dotted-quad
 * text against a precompiled pattern.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlavex.gateway.util.GatewayIpResolver;

import java.util.regex.Pattern;

public class NetUtil {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$");

    /** 0 no network, 1 wifi, 2 mobile, 3 another network. */
    public static int judgeNetConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is present but not connected counts as no network.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            default:
                return NET_OTHER;
        }
    }

    public static String getNetStateStr(int state) {
        // Any code outside 0 to 2, as well as NET_OTHER, is named "other".
        switch (state) {
            case NET_NONE:
                return "none";
            case NET_WIFI:
                return "wifi";
            case NET_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    public static boolean isNetworkEnable(Context context) {
        return judgeNetConnect(context) != NET_NONE;
    }

    public static boolean isWifi(Context context) {
        return judgeNetConnect(context) == NET_WIFI;
    }

    /** True when the hub uid was found on the LAN. */
    public static boolean isLocalLan(Context context, String uid) {
        // The wifi check runs first, so the gateway lookup is only attempted while on wifi.
        return isWifi(context) && GatewayIpResolver.findGatewayInfo(context, uid) != null;
    }

    public static boolean isIpv4(String text) {
        return text != null && IPV4.matcher(text).matches();
    }

    /** True when the phone is on a device's own access point (no internet through it). */
    public static boolean isWifiDeviceAP(Context context) {
        NetworkInfo info = activeNetwork(context);
        // This requires a connected wifi network whose extra info text contains "_AP". A null
        // extra info gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()
                && info.getExtraInfo() != null && info.getExtraInfo().contains("_AP");
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager yields null, which judgeNetConnect and isWifiDeviceAP both
        // treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
