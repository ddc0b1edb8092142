// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the Wi-Fi networks the phone sees.
package com.lib.funsdk.support.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class DeviceWifiManager {
    private static DeviceWifiManager instance;
    private final WifiManager wifiManager;

    private DeviceWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized DeviceWifiManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceWifiManager(context);
        }
        return instance;
    }

    /** The gateway of the current Wi-Fi network in dotted form; null without Wi-Fi. */
    public String getGatewayIp() {
        android.net.DhcpInfo info = wifiManager == null ? null : wifiManager.getDhcpInfo();
        return info == null ? null : MyUtils.formatIpAddress(info.gateway);
    }

    public ScanResult getCurScanResult(String ssid) {
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results == null || ssid == null) {
            return null;
        }
        for (ScanResult result : results) {
            if (ssid.equals(result.SSID)) {
                return result;
            }
        }
        return null;
    }
}
