// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): network helpers.
package com.lib.funsdk.support.utils;

public final class MyUtils {
    private MyUtils() {
    }

    /** An address as Android's DhcpInfo stores it (little-endian int), in dotted form. */
    public static String formatIpAddress(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** The security of a Wi-Fi network from its capabilities text: 0 open, 1 WEP, 2 WPA, 3 WPA2. */
    public static int getEncrypPasswordType(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        if (capabilities.contains("WPA2")) {
            return 3;
        }
        if (capabilities.contains("WPA")) {
            return 2;
        }
        if (capabilities.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    /** A hex number such as "0x1f" or "1F" as an int; 0 when it is not one. */
    public static int getIntFromHex(String hex) {
        if (hex == null) {
            return 0;
        }
        String s = hex.trim();
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        try {
            return (int) Long.parseLong(s, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
