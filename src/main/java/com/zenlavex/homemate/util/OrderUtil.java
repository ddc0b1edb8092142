/*
 * Classifies command strings by exact, case-sensitive comparison: isIrOrder treats anything
 * outside a fixed set of device commands as infrared, and isSceneOrder accepts only "scene
 * control".
 */
package com.zenlavex.homemate.util;

/**
 * 命令工具类.
 */
public class OrderUtil {

    public static boolean isIrOrder(String order) {
        // A null order fails fast with a NullPointerException rather than being classified either
        // way.
        if (order == null) {
            throw new NullPointerException("order is null");
        }
        // Matching is exact, so "ON" or " on" counts as infrared.
        return !(order.equals("on")
                || order.equals("off")
                || order.equals("move to level")
                || order.equals("color control")
                || order.equals("move to hue")
                || order.equals("move to saturation")
                || order.equals("move hue and saturation")
                || order.equals("open")
                || order.equals("close")
                || order.equals("stop")
                || order.equals("alarm")
                || order.equals("disalarm")
                || order.equals("lock door")
                || order.equals("color temperature")
                || order.equals("unlock door"));
    }

    public static boolean isSceneOrder(String order) {
        if (order == null) {
            throw new NullPointerException("order is null");
        }
        return order.equals("scene control");
    }


}
