/*
 * Wraps the Android WifiManager in a lazily created singleton that scans for, saves, connects to
 * and forgets Wi-Fi networks. connectToWifi removes a matching saved configuration, adds one built
 * by buildConfiguration, then enables it repeatedly and reconnects. buildConfiguration gives the
 * new configuration a static IPv4 address with a random last octet, set by reflection on hidden
 * framework classes whose shape depends on the API level. rememberNetwork stores the id of the
 * network in use so restoreConnection can switch back to it. Scan results and configured networks
 * are cached only by startScan, so lookups that read the cache see the state of the last scan.
 */
package com.torsano.accesscontrol.hardware;

import android.content.Context;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.torsano.accesscontrol.model.DeviceConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Wifi管理类
 */

public class WifiAdmin {

    /**
     * Static, so it is shared across the class; it is set in the constructor from the first
     * Context that reaches getInstance.
     */
    private static WifiManager wifiManager = null;

    private static WifiAdmin instance = null;

    private WifiManager.WifiLock wifiLock;

    /**
     * Filled only by startScan; it stays null until the first scan, and getConfiguredNetworks and
     * findConfigBySsid read this copy.
     */
    private List<WifiConfiguration> configuredNetworks;

    private List<ScanResult> scanResults;

    private WifiInfo connectionInfo;

    /**
     * Id handed to enableNetwork by connectToWifi, kept so enableLastNetwork can retry it; -1
     * means connectToWifi has not run yet.
     */
    private int lastNetworkId = -1;

    /**
     * Network to return to in restoreConnection; it holds 0 until rememberNetwork or
     * setSavedNetworkId assigns it, and rememberNetwork stores -1 when no suitable network was
     * connected.
     */
    private int savedNetworkId;


    private WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
        createWifiLock();
    }

    /**
     * 获取当前wifi名称
     */
    public String getCurrentSsid() {
        // Refreshes the cached info on each call. The platform usually returns the SSID wrapped in
        // double quotes, so callers that compare names use stripQuotes.
        connectionInfo = wifiManager.getConnectionInfo();
        return (connectionInfo == null ? "<unknown ssid>" : connectionInfo.getSSID());
    }

    public static WifiAdmin getInstance(Context context) {
        // Only the first call builds the instance, so a Context passed on a later call is ignored.
        if (instance == null) {
            instance = new WifiAdmin(context);
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void createWifiLock() {
        this.wifiLock = wifiManager.createWifiLock("WIFI_ADMIN");
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        return this.configuredNetworks;
    }

    public boolean enableNetwork(int netId) {
        return wifiManager.enableNetwork(netId, true);
    }

    public boolean startScan() {
        // The result lists are read straight after the scan request, so they show what the
        // platform already had at that moment rather than the outcome of this scan.
        boolean result = wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
        configuredNetworks = wifiManager.getConfiguredNetworks();
        return result;
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    public int getCurrentNetworkId() {
        connectionInfo = wifiManager.getConnectionInfo();
        return (connectionInfo == null ? -1 : connectionInfo.getNetworkId());
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public void disconnectNetwork(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    /**
     * Searches the list cached by the last startScan, comparing the given name with each unquoted
     * SSID; an empty name, a missing cache or no match all give null.
     */
    public WifiConfiguration findConfigBySsid(String ssid) {
        WifiConfiguration target = null;
        if (!TextUtils.isEmpty(ssid)) {
            List<WifiConfiguration> configs = getConfiguredNetworks();
            if (configs != null && !configs.isEmpty()) {
                for (WifiConfiguration config : configs) {
                    if (stripQuotes(config.SSID).equals(ssid)) {
                        return config;
                    }
                }
                return null;
            }
        }
        return target;
    }

    public String getUnquotedSsid() {
        // Unlike getCurrentSsid, this does not check for null connection info before reading the
        // SSID.
        return stripQuotes(wifiManager.getConnectionInfo().getSSID());
    }

    /**
     * Returns true only when the final enable and the reconnect both succeed. A saved
     * configuration for the same SSID is removed and saved first; the old entry is reused only if
     * that removal or save fails.
     */
    public boolean connectToWifi(DeviceConfig config, String ssid, String password) {
        WifiConfiguration target = findSavedConfig(ssid, password);
        if (target != null) {
            boolean removed = wifiManager.removeNetwork(target.networkId);
            if (removed) {
                removed = wifiManager.saveConfiguration();
            }
            if (removed) {
                target = null;
            }
        }

        int netId = 0;
        if (target == null) {
            // First attempt uses a quoted SSID; a negative id means the platform rejected it, so a
            // second configuration is added with the SSID as given (on API 21 and up; below that
            // both attempts quote it).
            netId = wifiManager.addNetwork(buildConfiguration(config, ssid, true));
            wifiManager.saveConfiguration();
            if (netId < 0) {
                netId = wifiManager.addNetwork(buildConfiguration(config, ssid, false));
            }
            wifiManager.saveConfiguration();
        } else {
            netId = target.networkId;
        }

        lastNetworkId = netId;
        boolean result = false;
        // Enables the network five times, saving after each attempt; result records whether any
        // attempt succeeded, but the call after the loop alone decides what is returned.
        for (int i = 0; i < 5; i++) {
            if (!result) {
                result = wifiManager.enableNetwork(netId, true);
            } else {
                wifiManager.enableNetwork(netId, true);
            }
            wifiManager.saveConfiguration();
        }
        result = wifiManager.enableNetwork(netId, true);
        if (!result)
            return false;
        return wifiManager.reconnect();
    }

    /**
     * 重新连接到之前connectToWifi的网络
     */
    public boolean enableLastNetwork() {
        // Relies on the id from the last connectToWifi call; before any call it stays -1 and this
        // returns false without touching the manager.
        if (lastNetworkId != -1) {
            return wifiManager.enableNetwork(lastNetworkId, true);
        } else {
            return false;
        }
    }

    //生成随机数
    public int[] generateRandomNumbers(int min, int max, int n) {
        // Returns null when n distinct values cannot fit in the range or when the bounds are
        // reversed; for example min 5, max 6, n 3 asks for three values out of two.
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            // Each draw is compared with every slot, including slots not yet filled, and is
            // retried until it is unlike all of them.
            for (int j = 0; j < n; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    /**
     * The passphrase comes from config.getDefaultCode(), not from the caller. A passphrase that is
     * empty or shorter than 8 characters, such as "1234567", yields an open network; otherwise
     * WPA-PSK with TKIP and CCMP ciphers and the hidden-SSID flag set.
     */
    public WifiConfiguration buildConfiguration(DeviceConfig config, String ssid, boolean tryQuoted) {
        String password = config.getDefaultCode();
        WifiConfiguration c = new WifiConfiguration();

        // Below API 21 the SSID is always quoted, whatever tryQuoted says.
        if (tryQuoted || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            c.SSID = quote(ssid);
        } else {
            c.SSID = ssid;
        }

        c.priority = 1000000;

        if (TextUtils.isEmpty(password) || password.length() < 8) {
            c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {

            c.preSharedKey = quote(password);
            c.hiddenSSID = true;
            c.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            c.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            c.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            c.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            c.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            c.status = WifiConfiguration.Status.CURRENT;
        }

        // Draws a single value between 50 and 195, which becomes the last octet of the address
        // 192.168.1.x on a /24 network, with the gateway set to the configured server IP.
        int[] range = generateRandomNumbers(50, 195, 1);
        int lastAddr = range[0];
        // API 21 and up keeps static settings in an IpConfiguration reached through hidden
        // WifiConfiguration methods; if any step throws, the assignment falls back to DHCP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {

                setStaticIp(c, InetAddress.getByName("192.168." + 1 + "." + lastAddr), 24, InetAddress.getByName(config.getServerIp()), new InetAddress[]{InetAddress.getByName("192.168.1.200")});
            } catch (Exception e) {
                Log.e("AccessControl", "配置静态IP失败.");
                try {
                    invokeMethod(c, "setIpAssignment", new String[]{"android.net.IpConfiguration$IpAssignment"}, new Object[]{toEnum("android.net.IpConfiguration$IpAssignment", "DHCP")});
                } catch (Exception ignored) {
                }
            } finally {
                Log.d("AccessControl", "\n添加配置:\n" + c.toString());
                // Because of the return in finally, c comes back even when the static IP setup
                // threw partway, with its IP assignment set back to DHCP where possible.
                return c;
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // android 3.x - 4.x
            // On 3.x to 4.x the static settings live in the public linkProperties field and are
            // written directly into its private lists; a failure again falls back to DHCP.
            try {

                setIpAssignment("STATIC", c);
                setLinkAddress(InetAddress.getByName("192.168." + 1 + "." + lastAddr), 24, c);
                setGateway(InetAddress.getByName(config.getServerIp()), c);
                setDnsServer(InetAddress.getByName("192.168.1.200"), c);
            } catch (Exception e) {
                Log.e("AccessControl", "配置静态IP失败.");
                try {
                    setIpAssignment("DHCP", c);
                } catch (Exception ignored) {
                }
            } finally {
                Log.d("AccessControl", "\n添加配置:\n" + c.toString());
                return c;
            }
        } else {
            // ignore for android 2.x
        }

        return c;
    }

    /**
     * android设备wifi开机连接手动添加静态ip
     *
     * @param config WifiConfiguration
     * @param ip     要设置的ip
     * @param prefix 子网掩码. 比如掩码"255.255.255.0"，对应的prefix值就是24.
     * @param gw     默认网关
     * @param dns    DNS服务器地址
     * @throws ClassNotFoundException      ClassNotFoundException
     * @throws IllegalAccessException      IllegalAccessException
     * @throws IllegalArgumentException    IllegalArgumentException
     * @throws InvocationTargetException   InvocationTargetException
     * @throws NoSuchMethodException       NoSuchMethodException
     * @throws NoSuchFieldException        NoSuchFieldException
     * @throws InstantiationException      InstantiationException
     */
    @SuppressWarnings("unchecked")
    private static void setStaticIp(WifiConfiguration config, InetAddress ip, int prefix, InetAddress gw, InetAddress[] dns) throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, NoSuchFieldException, InstantiationException {
        // The assignment is switched to STATIC before the StaticIpConfiguration is attached; both
        // values are resolved by class name, so a device without these hidden classes throws
        // ClassNotFoundException or NoSuchMethodException.
        Object ipAssignment = toEnum("android.net.IpConfiguration$IpAssignment", "STATIC");
        invokeMethod(config, "setIpAssignment", new String[]{"android.net.IpConfiguration$IpAssignment"}, new Object[]{ipAssignment});
        //first set up IpAssignment to STATIC.
        Object staticIpConfig = newObject("android.net.StaticIpConfiguration");
        Object linkAddress = newInstanceOf("android.net.LinkAddress", new Class<?>[]{InetAddress.class, int.class}, new Object[]{ip, prefix});

        setField(staticIpConfig, "ipAddress", linkAddress);
        setField(staticIpConfig, "gateway", gw);
        // Clears the list the object holds before adding, so only the supplied DNS servers remain,
        // in array order.
        getFieldValue(staticIpConfig, "dnsServers", ArrayList.class).clear();
        for (int i = 0; i < dns.length; i++) {
            getFieldValue(staticIpConfig, "dnsServers", ArrayList.class).add(dns[i]);
        }
        invokeMethod(config, "setStaticIpConfiguration", new String[]{"android.net.StaticIpConfiguration"}, new Object[]{staticIpConfig});
    }

    /**
     * 设置wifi配置的ip分配方式
     *
     * @param value  EnumValue
     * @param config WifiConfiguration
     * @throws SecurityException     SecurityException
     * @throws IllegalArgumentException     IllegalArgumentException
     * @throws NoSuchFieldException    NoSuchFieldException
     * @throws IllegalAccessException    IllegalAccessException
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setIpAssignment(String value, WifiConfiguration config) throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        // Resolves value by name against the enum type of the public ipAssignment field, so a name
        // that is not a constant of that enum throws IllegalArgumentException.
        setEnumField(config, value, "ipAssignment");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object newObject(String clsName) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
        return newInstanceOf(clsName, new Class<?>[0], new Object[0]);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object newInstanceOf(String clsName, Class<?>[] paramsCls, Object[] params) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, ClassNotFoundException {
        Class clazz = Class.forName(clsName);
        // Only public constructors whose parameter types exactly match paramsCls are found.
        Constructor cons = clazz.getConstructor(paramsCls);
        return cons.newInstance(params);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toEnum(String clsName, String enumValue) throws ClassNotFoundException {
        Class clazz = Class.forName(clsName);
        return Enum.valueOf(clazz, enumValue);
    }

    private static void setField(Object obj, String fieldName, Object val) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and no
        // setAccessible call is made here, so the field must already be accessible.
        Field field = obj.getClass().getDeclaredField(fieldName);
        field.set(obj, val);
    }

    private static <T> T getFieldValue(Object obj, String fieldName, Class<T> targetType) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        Field field = obj.getClass().getDeclaredField(fieldName);
        return targetType.cast(field.get(obj));
    }

    @SuppressWarnings("unchecked")
    private static void invokeMethod(Object instance, String methodName, String[] parameterTypes, Object[] parameterValues) throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
        // Parameter types are given by class name and resolved with Class.forName, which allows
        // hidden framework types to appear in the signature.
        Class[] cls = new Class[parameterTypes.length];
        for (int i = 0; i < cls.length; i++) {
            cls[i] = Class.forName(parameterTypes[i]);
        }
        // getDeclaredMethod searches only the exact runtime class of instance, so a method
        // inherited from a superclass is not found.
        Method method = instance.getClass().getDeclaredMethod(methodName, cls);
        method.invoke(instance, parameterValues);
    }

    private static void setLinkAddress(InetAddress IpAddress, int mask, WifiConfiguration config) throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException, InstantiationException, InvocationTargetException {
        // Each of these 3.x/4.x helpers stops silently when linkProperties is null, leaving that
        // part of the configuration unchanged.
        Object linkProperties = getPublicField(config, "linkProperties");
        if (linkProperties == null)
            return;
        Class laClass = Class.forName("android.net.LinkAddress");
        Constructor laConstructor = laClass.getConstructor(new Class[]{InetAddress.class, int.class});
        Object linkAddress = laConstructor.newInstance(IpAddress, mask);
        ArrayList mLinkAddresses = (ArrayList) getPrivateField(linkProperties, "mLinkAddresses");
        // Replaces the whole address list so the configuration carries exactly one address.
        mLinkAddresses.clear();
        mLinkAddresses.add(linkAddress);

    }

    private static void setGateway(InetAddress gateway, WifiConfiguration config) throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InstantiationException, InvocationTargetException {
        Object linkProperties = getPublicField(config, "linkProperties");
        if (linkProperties == null)
            return;
        //Landroid/net/LinkProperties;->mRoutes  mGateways
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Class routeInfoClass = Class.forName("android.net.RouteInfo");
            Constructor routeInfoConstructor = routeInfoClass.getConstructor(new Class[]{InetAddress.class});
            Object routeInfo = routeInfoConstructor.newInstance(gateway);

            ArrayList mRoutes = (ArrayList) getPrivateField(linkProperties, "mRoutes");
            mRoutes.clear();
            mRoutes.add(routeInfo);
        } else {
            ArrayList mGateways = (ArrayList) getPrivateField(linkProperties, "mGateways");
            mGateways.clear();
            mGateways.add(gateway);
        }

    }

    private static void setDnsServer(InetAddress dns, WifiConfiguration config) throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        Object linkProperties = getPublicField(config, "linkProperties");
        if (linkProperties == null)
            return;
        ArrayList<InetAddress> mDnses = (ArrayList<InetAddress>) getPrivateField(linkProperties, "mDnses");
        //Landroid/net/LinkProperties;->mDnses
        mDnses.clear();
        mDnses.add(dns);
    }

    private static Object getPublicField(Object obj, String fieldName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = obj.getClass().getField(fieldName);
        return field.get(obj);
    }

    @SuppressWarnings("unchecked")
    private static Object getPrivateField(Object obj, String fieldName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = obj.getClass().getDeclaredField(fieldName);
        // Opens the private field for reading; the value is returned without a copy, so callers
        // that clear or add to it change the object itself.
        field.setAccessible(true);
        return field.get(obj);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setEnumField(Object obj, String value, String fieldName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = obj.getClass().getField(fieldName);
        field.set(obj, Enum.valueOf((Class<Enum>) field.getType(), value));
    }


    /**
     * 删除已保存的配置
     */
    public boolean forgetNetwork(int netId) {
        // Disables the network before removing it; the returned flag reflects only the removal.
        wifiManager.disableNetwork(netId);
        return wifiManager.removeNetwork(netId);
    }


    public String getGatewayAddress() {
        // DhcpInfo.gateway is an int holding the IPv4 address, which Formatter turns into dotted
        // form.
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
    }

    public void restoreConnection() {
        // The network currently connected is removed first, unless it is the saved one. The saved
        // id is then enabled after a 500 ms pause.
        final int networkId = getSavedNetworkId();
        final int currentId = getCurrentNetworkId();
        // The current network is dropped only when it is not the saved one; a currentId of -1 from
        // missing connection info is still passed to forgetNetwork.
        if (currentId != networkId) {
            forgetNetwork(currentId);
        }
        if (networkId != -1) {
            SystemClock.sleep(500);
            Log.d("AccessControl", "恢复连接->" + networkId);
            enableNetwork(networkId);
        }
    }


    public static String stripQuotes(String string) {
        // Null becomes an empty string, and quotes are removed only when both ends carry one:
        // "\"Office\"" gives "Office", while "\"" or "Office\"" come back unchanged.
        if (string == null) return "";
        final int LEN = string.length();
        if (LEN > 1) {
            if (string.charAt(0) == '\"' && string.charAt(LEN - 1) == '\"') {
                return string.substring(1, LEN - 1);
            }
        }
        return string;
    }


    /**
     * Reads the connection through its own manager from ctx instead of the cached one. With
     * allowPrefix a target of "Lab" matches a current SSID of "Lab-2"; without it the names must
     * be equal. Null is returned when nothing matches or no SSID is known.
     */
    public WifiInfo getMatchingConnectionInfo(Context ctx, String ssid, boolean allowPrefix) {
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
            String currentSSID = stripQuotes(connectionInfo.getSSID());
            if (allowPrefix) {
                if (!currentSSID.startsWith(ssid)) {
                    connectionInfo = null;
                }
            } else {
                if (!currentSSID.equals(ssid)) {
                    connectionInfo = null;
                }
            }
        } else {
            connectionInfo = null;
        }
        return connectionInfo;
    }


    public Network getCurrentNetwork(Context context) {
        Network network = null;
        try {
            WifiManager esptouchWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getCurrentNetwork is looked up by reflection on the runtime manager class; any
            // failure is printed and yields null.
            Method method = esptouchWifiManager.getClass().getDeclaredMethod("getCurrentNetwork");
            method.setAccessible(true);
            network = (Network) method.invoke(esptouchWifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return network;
    }


    public static String quote(String s) {
        // A null argument gives the four characters "null" between quotes, as Java string
        // concatenation does.
        return ('"' + s) + '"';
    }

    public int getSavedNetworkId() {
        return savedNetworkId;
    }

    public void rememberNetwork(String mAPNetworkSSID) {
        int networkId = -1;
        WifiInfo connectionInfo = getConnectionInfo();
        if (connectionInfo != null) {
            final String ssid = WifiAdmin.stripQuotes(connectionInfo.getSSID());
            // Records the current network only if it is not the given access point, not an unknown
            // or "0x" SSID, not one with either of two fixed name prefixes, and not named "park";
            // otherwise -1 is stored.
            if (!ssid.equals(mAPNetworkSSID) && !ssid.equals("<unknown ssid>") && !ssid.equals("0x") && !ssid.startsWith("TallenoACS") && !ssid.startsWith("TallenoLIFT")  && !ssid.equals("park")) {
                networkId = connectionInfo.getNetworkId();
            }
        }
        setSavedNetworkId(networkId);

    }

    /**
     * Returns this so the call can be chained.
     */
    public WifiAdmin setSavedNetworkId(int savedNetworkId) {
        this.savedNetworkId = savedNetworkId;
        return this;
    }

    /**
     * 查找符合条件的已激活的Wifi配置
     */
    public WifiConfiguration findSavedConfig(String ssid, String bssid) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null)
            return null;
        for (WifiConfiguration config : configurations) {
            // Returns the first saved configuration whose unquoted SSID equals ssid and that is
            // not tied to one BSSID, meaning BSSID is null or "any"; entries bound to a specific
            // BSSID are skipped.
            if (config.SSID == null || !ssid.equals(stripQuotes(config.SSID)))
                continue;

            if (config.BSSID == null || "any".equals(config.BSSID))
                return config;

        }
        return null;
    }
}
