/*
 * Reads the current Wi-Fi connection from WifiManager: the access point's BSSID, and the network's
 * SSID with surrounding double quotes removed. Both getters return null when the context, the
 * manager or the connection info is missing.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wifi工具类.
 */
public class WifiUtil {

    /**
     * 去掉wifi名称两边的引号.
     * @param ssid wifi名称.
     * @return 去两边引号后的wiifi名称.
     */
    public static String removeDoubleQuotes(String ssid) {
        if (ssid == null) {
            return null;
        }
        int len = ssid.length();
        // The length must be over 1 so that a lone quote character is kept. For example, "Home" in
        // quotes becomes Home, while Home, or Home with only a leading quote, is returned as is.
        if (len > 1 && ssid.charAt(0) == '"' && ssid.charAt(len - 1) == '"') {
            return ssid.substring(1, len - 1);
        }
        return ssid;
    }

    /**
     * 获取当前连接的wifi的mac地址。
     * @param context Context
     * @return mac address of wifi
     */
    public static String getWifiMAC(Context context) {
        if (context != null) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    // The variable is named ssid but holds the BSSID, which is the access point's
                    // MAC address.
                    String ssid = info.getBSSID();
                    MyLogger.kLog().d(info.getSSID()+"'s mac is "+ssid);
                    return ssid;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前连接的wifi的ssid.
     * @param context Context
     * @return ssid of wifi
     */
    public static String getWifiSSID(Context context) {
        String ssid = null;
        if (context != null) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        ssid = info.getSSID();
                        // Quotes are stripped only from a non-empty SSID.
                        if (!StringUtil.isEmpty(ssid)) {
                            ssid = removeDoubleQuotes(ssid);
                        }
                        return ssid;
                    }
                }
            } catch (Exception e) {
                // On an exception, returns ssid as it stood; that is null unless the failure came
                // after getSSID.
                e.printStackTrace();
                return ssid;
            }
        }
        return null;
    }
}
