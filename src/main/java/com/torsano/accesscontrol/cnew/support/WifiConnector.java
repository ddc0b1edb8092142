/*
 * Adds a Wi-Fi network from a scan result, gives it a random static address on a /24 subnet, and
 * connects to it through WifiManager. connectToNetwork prunes open networks, adds and saves the
 * new configuration, re-reads the stored copy and sets static IP settings on it. It then calls
 * connectNetwork, which raises the network's priority before Android 6.0 and enables and connects.
 * Static IP settings go through reflection on hidden platform classes, with one path for Android
 * 5.0 and later and another for API 11 to 20. The shared helper classifies security for scan
 * results and saved configurations, and that classification is part of how saved configurations
 * are matched.
 */
package com.torsano.accesscontrol.cnew.support;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiConnector {

    /**
     * Shared by every static method here to read and apply security strings.
     */
    public final static WifiSecurityHelper helper = new WifiSecurityHelper();

    public static boolean connectToNetwork(Context context,
                                           String gateway,
                                           WifiManager wifiManager,
                                           ScanResult scanResult,
                                           String password,
                                           int maxWifiCount,
                                           boolean reassociate) {

        boolean connected = false;

        //打开AP 如果是OPEN且本地大于maxWifiCount个 先删掉，优化网络
        String secutityString = helper.getScanSecurityString(scanResult);
        // Open networks are pruned first so that adding this one keeps the saved open count under
        // maxWifiCount.
        if (helper.isOpenType(secutityString)) {
            removeExcessNetworks(wifiManager, maxWifiCount);
        }

        //构造新的配置
        WifiConfiguration config = new WifiConfiguration();
        // The quoted SSID and the exact BSSID let findMatchingConfiguration find this entry again
        // after it is saved.
        config.SSID = quoteSsid(scanResult.SSID);
        config.BSSID = scanResult.BSSID;
        helper.applySecurity(config, secutityString, password);

        //添加到配置表 更新配置表
        int networkId;
        try {
            // Returns the new network id, or -1 on failure; a NullPointerException from the
            // platform call is logged and treated as failure.
            networkId = wifiManager.addNetwork(config);
        } catch (NullPointerException npe) {
            Log.e("Wifi Connecter", "Weird!! Really!! What's wrong??", npe);
            return false;
        }

        // something went wrong somewhere
        if (networkId == -1 || ! wifiManager.saveConfiguration()) {
            return false;
        }

        //获取新的配置
        WifiConfiguration newConfig = WifiConnector.findMatchingConfiguration(wifiManager, config, secutityString);
        // The stored copy is re-read because the local config does not carry the id the platform
        // assigned; static IP settings are then applied to that copy and are persisted only when
        // connectNetwork calls updateNetwork.
        if (null == newConfig) {
            return false;
        }

        //设置ip
        configureStaticIp(gateway, newConfig);

        //连接网络
        connected = WifiConnector.connectNetwork(context, wifiManager, newConfig, reassociate);

        return connected;

    }

    public static void configureStaticIp(String gateWay, WifiConfiguration configuration) {
        // The last octet is random in 50..194 because randomDistinctInts never returns Max; the
        // address, gateway and DNS are set with prefix length 24.
        int[] randoms = randomDistinctInts(50, 195, 1);
        String ip = "192.168.1." + randoms[0];
        // Below API 11 neither branch runs and the configuration is left unchanged. Reflection
        // failures are logged, not thrown, and the configuration is logged either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                applyStaticIpConfiguration(configuration,
                        InetAddress.getByName(ip), 24,
                        InetAddress.getByName(gateWay), new InetAddress[]{InetAddress.getByName("192.168.1.200")});

            } catch (Exception e) {
                Log.e("Wifi Connecter", "配置静态IP失败.");
            } finally {
                Log.d("Wifi Connecter", "\n添加ip配置:\n" + configuration.toString());
            }
        } else if (Build.VERSION.SDK_INT > 10) {

            // Path for API 11 to 20: ipAssignment becomes STATIC, then the address, route and DNS
            // lists inside linkProperties are each replaced with one entry.
            try {
                //设置IP类型为静态IP
                setStaticIpAssignment("STATIC", configuration);

                //配置IP地址
                setLinkAddress(InetAddress.getByName(ip), 24, configuration);

                //配置默认网关
                setGateway(InetAddress.getByName(gateWay), configuration);

                //配置DNS服务器
                setDnsServer(InetAddress.getByName("192.168.1.200"), configuration);

            } catch (Exception e) {
                Log.e("Wifi Connecter", "配置静态IP失败.");
            } finally {
                Log.d("Wifi Connecter", "\n添加ip配置:\n" + configuration.toString());
            }
        }
    }

    private static void setStaticIpAssignment(String value, WifiConfiguration configuration)
            throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        setEnumField(configuration, value, "ipAssignment");
    }

    /**
     * Android 5.0+ 设置静态IP
     */
    private static void applyStaticIpConfiguration(WifiConfiguration configuration, InetAddress ipAddress,
                                           int prefixLength,
                                           InetAddress gateway,
                                           InetAddress[] dns) throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, NoSuchFieldException, InstantiationException {
        // Sets STATIC through the hidden setIpAssignment, then builds a StaticIpConfiguration with
        // its address and gateway, clears its DNS list and refills it from dns, and attaches it
        // with setStaticIpConfiguration; the first missing class, field or method aborts with an
        // exception.
        Object ipAssignment = WifiConnector.enumValueOf("android.net.IpConfiguration$IpAssignment", "STATIC");
        WifiConnector.invokeMethod(configuration, "setIpAssignment", new String[] { "android.net.IpConfiguration$IpAssignment" }, new Object[] { ipAssignment });

        Object staticIpConfiguration =
                WifiConnector.createStaticIpConfiguration("android.net.StaticIpConfiguration");

        Object linkAddress = WifiConnector.createObject("android.net.LinkAddress",
                new Class<?>[] { InetAddress.class, int.class }, new Object[] { ipAddress, prefixLength });
        WifiConnector.setFieldValue(staticIpConfiguration, "ipAddress", linkAddress);
        WifiConnector.setFieldValue(staticIpConfiguration, "gateway", gateway);
        WifiConnector.getFieldValueAs(staticIpConfiguration, "dnsServers", ArrayList.class).clear();
        for (int index = 0; index < dns.length; index++) {
            WifiConnector.getFieldValueAs(staticIpConfiguration,"dnsServers", ArrayList.class).add(dns[index]);
        }
        WifiConnector.invokeMethod(configuration, "setStaticIpConfiguration", new String[] { "android.net.StaticIpConfiguration" }, new Object[] { staticIpConfiguration });
    }

    private static Object createStaticIpConfiguration(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
        Object object = createObject(className, new Class<?>[0], new Object[0]);

        return object;
    }

    private static Object createObject(String className, Class<?>[] argumentTypes, Object[] arguments) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, ClassNotFoundException {
        Constructor<?> constructor = Class.forName(className).getConstructor(argumentTypes);
        return constructor.newInstance(arguments);
    }

    private static Object enumValueOf(String className, String enumValue) throws ClassNotFoundException { return Enum.valueOf((Class) getClass(className), enumValue); }

    private static Class<?> getClass(String className) throws ClassNotFoundException { return Class.forName(className); }

    private static void setFieldValue(Object obj, String name, Object value) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // accessibility is not changed, so the field must be reachable as is.
        Class<? extends Object> ownerClass = obj.getClass();
        Field field = (ownerClass.getDeclaredField(name));
        field.set(obj, value);
    }

    private static <T> T getFieldValueAs(Object obj, String name, Class<T> expectedClass) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        Class<? extends Object> ownerClass = obj.getClass();
        Field field = (ownerClass.getDeclaredField(name));
        Object value = field.get(obj);
        return expectedClass.cast(value);
    }

    private static void invokeMethod(Object obj, String method, String[] parameterTypes, Object[] arguments)
            throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
        // Parameter types are resolved by class name so that hidden types can be named as strings;
        // getDeclaredMethod, like setFieldValue, searches only the runtime class.
        Class<?> ownerClass = obj.getClass();

        Class<?>[] argumentTypes = new Class<?>[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            argumentTypes[i] = getClass(parameterTypes[i]);
        }

        Method methodObj = ownerClass.getDeclaredMethod(method, argumentTypes);

        methodObj.invoke(obj, arguments);
    }

    private static void setLinkAddress(InetAddress ipAddress, int prefixLength, WifiConfiguration configuration) throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException, InstantiationException, InvocationTargetException {
        // Returns without change when the configuration has no linkProperties; otherwise the
        // private address list is emptied and given the single new LinkAddress.
        Object linkProperties = getPublicField(configuration, "linkProperties");
        if(linkProperties == null)return;

        Class laClass = Class.forName("android.net.LinkAddress");
        Constructor laConstructor = laClass.getConstructor(new Class[]{InetAddress.class, int.class});
        Object linkAddress = laConstructor.newInstance(ipAddress, prefixLength);


        ArrayList mLinkAddresses = (ArrayList) getPrivateField(linkProperties, "mLinkAddresses");
        mLinkAddresses.clear();
        mLinkAddresses.add(linkAddress);
    }

    private static void setGateway(InetAddress gateway, WifiConfiguration configuration) throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InstantiationException, InvocationTargetException {
        Object linkProperties = getPublicField(configuration, "linkProperties");
        if(linkProperties == null)return;
        // From API 14 the gateway is stored as a RouteInfo in mRoutes; before that the bare
        // address goes into mGateways.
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

    private static void setDnsServer(InetAddress dns, WifiConfiguration configuration) throws SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        Object linkProperties = getPublicField(configuration, "linkProperties");
        if(linkProperties == null)return;

        ArrayList mDnses = (ArrayList) getPrivateField(linkProperties, "mDnses");
        mDnses.clear(); // replace the existing DNS entries

        mDnses.add(dns);
    }


    /**
     * 获取公有域的值
     */
    private static Object getPublicField(Object obj, String name) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // getField finds public fields, including inherited ones, unlike the declared-field
        // lookups above.
        Class ownerClass = obj.getClass();
        Field field = ownerClass.getField(name);
        return field.get(obj);
    }

    /**
     * 获取私有域的值
     */
    private static Object getPrivateField(Object obj, String name) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Class ownerClass = obj.getClass();

        // setAccessible(true) lets the private list be read; callers then change that list object
        // directly.
        Field field = ownerClass.getDeclaredField(name);

        field.setAccessible(true);

        Object property = field.get(obj);

        return property;
    }

    /**
     * 设置enum属性的值
     */
    private static void setEnumField(Object obj, String value, String name) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // The enum constant is resolved by name from the field's own declared type, so value must
        // match a constant exactly.
        Field f = obj.getClass().getField(name);
        f.set(obj, Enum.valueOf((Class) f.getType(), value));
    }

    /**
     * 根据产生的随机数组中挑选出一个不重复的
     *
     * @param Min
     *            产生随机数范围的最小值
     * @param Max
     *            产生随机数范围的最大值
     * @param number
     *            列表中需要不重复的数的个数
     */
    public static int[] randomDistinctInts(int Min, int Max, int number) {
        // Returns null when more numbers are asked for than the range holds, or when Max is below
        // Min. Each candidate is Min plus a truncated Math.random() times (Max - Min), so Min 50
        // and Max 195 give 50 to 194. Draws repeat until number distinct values are found.
        if (number > (Max - Min + 1) || Max < Min) {
            return null;
        }


        int[] result = new int[number];
        int count = 0;
        while (count < number) {
            int num = (int) (Math.random() * (Max - Min)) + Min;
            boolean flag = true;
            for (int j = 0; j < number; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count = count + 1;
            }
        }
        return result;
    }

    public static boolean connectNetwork(Context context,
                                  WifiManager wifiManager,
                                  WifiConfiguration newConfig,
                                  boolean reassociate) {

        // From Android 6.0 the saved configuration is updated and connected directly, without
        // priority handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            wifiManager.updateNetwork(newConfig);
            return enableAndConnect(context, wifiManager, newConfig, reassociate);
        }


        String securityStrring = helper.getConfigSecurityString(newConfig);
        boolean success = true;
        int oldPriority = newConfig.priority;
        // The new network gets one above the highest saved priority. Past 99999 all priorities are
        // renumbered 0..n-1 and n is used; for example, three networks become 0, 1 and 2, and this
        // one gets 3.
        int newPriority = getMaxPriority(wifiManager) + 1;
        if (newPriority > 99999) {
            newPriority = reassignPriorities(wifiManager);
            // Renumbering updated every saved entry, so the configuration is looked up again
            // before its priority is set.
            newConfig = findMatchingConfiguration(wifiManager, newConfig, securityStrring);
            if (null == newConfig) {
                return false;
            }
        }

        newConfig.priority = newPriority;

        // updateNetwork returns the network id, or -1 on failure.
        int changeCount = wifiManager.updateNetwork(newConfig);

        if (changeCount == -1) {
            success = false;
        } else if (! wifiManager.enableNetwork(changeCount, false)) {
            success = false;

            // Rollback newConfig
            newConfig.priority = oldPriority;
        } else {
            // Fetch the newConfig again, since we've modified its priority
            newConfig = findMatchingConfiguration(wifiManager, newConfig, securityStrring);
            if (null == newConfig) {
                success = false;
            } else {
                success = enableAndConnect(context, wifiManager, newConfig, reassociate);
            }
        }

        return success;
    }

    private static boolean enableAndConnect(Context context,
                                     WifiManager wifiManager,
                                     WifiConfiguration newConfig,
                                     boolean reassociate) {

        // ensure network is enabled, saved, then connected
        boolean enabled = false;
        // Five rounds of enableNetwork with disableOthers true, each followed by
        // saveConfiguration; the outcome is decided by the final enableNetwork after the loop.
        for (int i = 0; i < 5; i ++) {
            if (! enabled) {
                enabled = wifiManager.enableNetwork(newConfig.networkId, true);
            } else {
                wifiManager.enableNetwork(newConfig.networkId, true);
            }
            wifiManager.saveConfiguration();
        }

        if (! wifiManager.enableNetwork(newConfig.networkId, true)) {
            return false;
        } else {
            // The caller's flag picks between reassociate and reconnect, and that call's result is
            // returned.
            if (reassociate)
                return wifiManager.reassociate();
            else
                return wifiManager.reconnect();
        }

    }

    private static void sortByPriority(final List<WifiConfiguration> configurations) {
        Collections.sort(configurations, new Comparator<WifiConfiguration>() {
            @Override
            public int compare(WifiConfiguration o1, WifiConfiguration o2) {
                // Sorts by ascending priority, so the last element has the highest priority.
                return o1.priority - o2.priority;
            }
        });
    }

    /**
     * Keeps the highest-priority open networks and removes the rest once maxWifiConfigs is reached.
     */
    private static boolean removeExcessNetworks(WifiManager wifiManager, int maxWifiConfigs) {
        // Walks from highest priority down, counting open networks. Once the count reaches
        // maxWifiConfigs, that network and every lower-priority open one are removed, so
        // maxWifiConfigs - 1 remain; with a limit of 3, the two highest-priority open networks
        // stay.
        boolean removedAny = false;
        int networkSize = 0;
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        sortByPriority(configurations);

        for (int i = configurations.size() - 1; i >= 0; i --) {
            WifiConfiguration config = configurations.get(i);
            if (helper.isOpenType(helper.getConfigSecurityString(config))) {
                networkSize ++;
                if (networkSize >= maxWifiConfigs) {
                    removedAny = true;
                    wifiManager.removeNetwork(config.networkId);
                }
            }
        }

        if (removedAny) {
            // Saving happens only if something was removed.
            return wifiManager.saveConfiguration();
        }
        return true;
    }

    private static int reassignPriorities(WifiManager wifiManager) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        sortByPriority(configurations);
        int size = configurations.size();

        // Renumbers in current priority order, keeping relative order, then saves and returns the
        // count, which the caller uses as the next free priority.
        for (int i = 0; i < size; ++i) {
            WifiConfiguration config = configurations.get(i);
            config.priority = i;
            wifiManager.updateNetwork(config);
        }

        wifiManager.saveConfiguration();
        return size;
    }

    private static int getMaxPriority(WifiManager wifiManager) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        // Starting at 0 means an empty list, or one with only negative priorities, yields 0.
        int priority = 0;

        for (WifiConfiguration config : configurations) {
            if(config.priority > priority) {
                priority = config.priority;
            }
        }
        return priority;
    }

    public static WifiConfiguration findConfiguration(WifiManager wifiManager,
                                               ScanResult scanResult,
                                               String securityString) {

        String scanResultSsid = quoteSsid(scanResult.SSID);
        // A missing SSID or BSSID in the scan result means no match; a null security string is
        // derived from the scan result.
        if (scanResultSsid.length() == 0) return null;;

        String scanResultBssid = scanResult.BSSID;
        if (scanResultBssid == null) return null;;

        if (securityString == null) securityString = helper.getScanSecurityString(scanResult);

        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration config : configurations) {
                // Returns the first saved entry with the same quoted SSID, a BSSID that is null,
                // "any" or equal, and the same security string.
                boolean ssidMatches = config.SSID != null && scanResultSsid.equals(config.SSID);
                boolean bssidMatches = config.BSSID == null || "any".equals(config.BSSID) || scanResultBssid.equals(config.BSSID);
                if (ssidMatches && bssidMatches && securityString.equals(helper.getConfigSecurityString(config))) {
                    return config;
                }
            }
        }

        return null;
    }

    public static WifiConfiguration findMatchingConfiguration(WifiManager wifiManager,
                                                       WifiConfiguration config,
                                                       String securityString) {

        String targetSsid = config.SSID;
        // Matches the same way as findConfiguration but starts from a configuration; here a null
        // target BSSID also matches any saved BSSID.
        if (targetSsid.length() == 0) return null;

        String targetBssid = config.BSSID;
        if (securityString == null) securityString = helper.getConfigSecurityString(config);

        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration candidate : configurations) {
            boolean ssidMatches = candidate.SSID != null && targetSsid.equals(candidate.SSID);
            boolean bssidMatches = candidate.BSSID == null || "any".equals(candidate.BSSID) || targetBssid == null || targetBssid.equals(candidate.BSSID);
            if (ssidMatches && bssidMatches && securityString.equals(helper.getConfigSecurityString(candidate))) {
                return candidate;
            }
        }

        return null;
    }


    public static String quoteSsid(String s) {
        // Null or empty gives "". Otherwise quotes are added unless the string already starts and
        // ends with one, so MyNet becomes "MyNet"; a one-character string is always wrapped, since
        // its first and last character are the same.
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            int lastPosition = s.length() - 1;
            if (lastPosition <= 0 || s.charAt(0) != '"' || s.charAt(lastPosition) != '"') {
                s = "\"" + s + "\"";
            }

            return s;
        }

    }
}
