/*
 * Gives null for every QR code text, and no device type is derived.
 */
package com.zenlavex.homemate.api;

public class ScanAddDeviceApi {
    public static String getTypeByQrcode(String text) {
        return null;
    }
}
