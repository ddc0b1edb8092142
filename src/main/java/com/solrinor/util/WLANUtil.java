/*
 * One static, argument-free method returning a String; the class keeps no state.
 */
package com.solrinor.util;

public class WLANUtil {
    public static String getMacAddress() {
        return null;
    }
}
