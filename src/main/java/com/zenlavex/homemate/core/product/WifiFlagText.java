/*
 * Gives fixed labels for the flags 1, 2, 3 and -1.
 */
package com.zenlavex.homemate.core.product;

/**
 * Log text of a product's wifi flag (see ProductManage.getWifiFlagByModel).
 */
public class WifiFlagText {
    public static String getText(int wifiFlag) {
        switch (wifiFlag) {
            case 1:
                return "wifi device";
            case 2:
                return "vicenter hub";
            case 3:
                return "hub";
            case -1:
                return "unknown";
            // Every other value, 0 included, is labelled a zigbee device with its number; for
            // example, 5 gives "zigbee device(5)".
            default:
                return "zigbee device(" + wifiFlag + ")";
        }
    }
}
