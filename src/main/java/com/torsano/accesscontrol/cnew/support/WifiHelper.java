/*
 * Process-wide wrapper around the Android WifiManager that caches scan results and saved networks,
 * reports the current SSID and gateway, and remembers one network to return to. scan() fills the
 * caches that findConfigBySsid reads, and restoreConnection depends on that lookup, so scan() must
 * run first for saved configurations to be found. rememberNetworkExcept stores the current network
 * id in pendingNetworkId. restoreConnection later drops any network whose SSID has a fixed device
 * prefix, re-enables the stored id and resets it to -1.
 */
package com.torsano.accesscontrol.cnew.support;

import android.content.Context;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class WifiHelper {

    /**
     * Static, yet assigned in the constructor, so it comes from the Context of the first
     * getInstance call.
     */
    private static WifiManager manager;
    private static WifiHelper instance;

    private WifiManager.WifiLock wifiLock;
    private int defaultNetworkId = WifiConfiguration.INVALID_NETWORK_ID;
    /**
     * -1 means there is no network to restore; restoreConnection checks for this value before
     * reconnecting.
     */
    private int pendingNetworkId = -1;
    private WifiInfo connectionInfo;

    private List<ScanResult> scanResults;
    private List<WifiConfiguration> configuredNetworks;

    private WifiHelper(Context context) {
        manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectionInfo = manager.getConnectionInfo();
        createWifiLock();
    }

    /**
     * The first Context passed creates the instance; later calls return that instance and ignore
     * their argument.
     */
    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return manager;
    }

    public boolean isWifiEnabled() {
        return manager.isWifiEnabled();
    }

    public void createWifiLock() {
        wifiLock = manager.createWifiLock("TALLENO");
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        return configuredNetworks;
    }

    public boolean enableNetwork(int networkId) {
        return manager.enableNetwork(networkId, true);
    }

    /**
     * startScan only requests a scan, so the lists cached here are whatever the manager holds at
     * call time and may come from an earlier scan.
     */
    public boolean scan() {
        boolean result = manager.startScan();
        scanResults = manager.getScanResults();
        configuredNetworks = manager.getConfiguredNetworks();
        return result;
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    public WifiInfo getConnectionInfo() {
        return manager.getConnectionInfo();
    }

    /**
     * Compares quote-stripped SSIDs exactly against the list cached by scan(); returns null if
     * scan() has not run, the list is empty or nothing matches.
     */
    public WifiConfiguration findConfigBySsid(String ssid) {
        List<WifiConfiguration> networks = getConfiguredNetworks();
        if (networks != null && !networks.isEmpty()) {
            for (WifiConfiguration network : networks) {
                if (stripQuotes(network.SSID).equals(ssid)) {
                    return network;
                }
            }
        }
        return null;
    }

    /**
     * Refreshes connectionInfo on each call; when there is no info it returns the platform
     * placeholder "<unknown ssid>" rather than null.
     */
    public String getCurrentSsid() {
        connectionInfo = manager.getConnectionInfo();
        return stripQuotes(connectionInfo == null ? "<unknown ssid>" :
                connectionInfo.getSSID());
    }

    public String getGatewayIp() {
        return Formatter.formatIpAddress(manager.getDhcpInfo().gateway);
    }

    public void restoreConnection() {
        String currentSsid = getCurrentSsid();
        // Leaves a device network chosen by SSID prefix and deletes its saved configuration, which
        // is found only if scan() has cached the configured networks.
        if (currentSsid != null && currentSsid.startsWith("TallenoACS")) {
            manager.disconnect();
            removeNetwork(currentSsid);
        }
        int pendingNetId = getPendingNetworkId();
        // Re-enables the remembered network, then clears the id so a repeated call does not enable
        // it again.
        if (pendingNetId != -1) {
            manager.disconnect();
            Log.d("AccessControl", "恢复连接" + "->" + pendingNetId);
            enableNetwork(pendingNetId);
            setPendingNetworkId(-1);
        }
    }

    private void removeNetwork(String pendingSsid) {
        WifiConfiguration wifiConfiguration = findConfigBySsid(pendingSsid);
        if (wifiConfiguration != null) {
            manager.removeNetwork(wifiConfiguration.networkId);
        }
    }

    /**
     * Null becomes "", and one pair of outer double quotes is removed only when the string has at
     * least two characters, so a quoted Home becomes Home while a lone quote character is returned
     * unchanged.
     */
    public static String stripQuotes(String str) {
        if (str == null) {
            return "";
        } else {
            int len = str.length();
            if (len > 1 && str.charAt(0) == '\"' && str.charAt(len - 1) == '\"') {
                str = str.substring(1, len - 1);
            }
            return str;
        }
    }

    /**
     * Uses its own WifiManager from context and returns the current WifiInfo only if its stripped
     * SSID starts with matchingSsid (isStartWith) or equals it; otherwise, or when no SSID is
     * reported, it returns null.
     */
    public WifiInfo getMatchingConnectionInfo(Context context, String matchingSsid, boolean isStartWith) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())) {
            return null;
        }
        String currentSsid = WifiHelper.stripQuotes(wifiInfo.getSSID());
        if (isStartWith) {
            if (!currentSsid.startsWith(matchingSsid)) {
                return null;
            }
        } else {
            if (!(currentSsid.equals(matchingSsid))) {
                return null;
            }
        }
        return wifiInfo;
    }

    /**
     * Calls the platform's non-public getCurrentNetwork through reflection; any failure, such as
     * the method being absent, is printed and yields null.
     */
    public Network getCurrentNetwork(Context context) {
        Network currentNetwork = null;
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Class managerClass = manager.getClass();
            Method method = managerClass.getDeclaredMethod("getCurrentNetwork");
            method.setAccessible(true);
            currentNetwork = (Network) method.invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentNetwork;
    }

    public int getPendingNetworkId() {
        return pendingNetworkId;
    }

    /**
     * Stores -1 when there is no connection info or when the SSID is the ignored one, a
     * placeholder, or one of the listed device names or prefixes, so restoreConnection later skips
     * reconnecting.
     */
    public void rememberNetworkExcept(String ssidToIgnore) {
        int networkId = -1;
        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo != null) {
            String ssid = WifiHelper.stripQuotes(wifiInfo.getSSID());
            if (!ssid.equals(ssidToIgnore)
                    && !ssid.equals("<unknown ssid>")
                    && !ssid.equals("0x")
                    && !ssid.startsWith("TallenoACS")
                    && !ssid.startsWith("TallenoLIFT")
                    && !ssid.equals("park")) {
                networkId = wifiInfo.getNetworkId();
            }
        }
        setPendingNetworkId(networkId);
    }

    public WifiHelper setPendingNetworkId(int pendingNetworkId) {
        this.pendingNetworkId = pendingNetworkId;
        return this;
    }
}
