/*
 * Static saveIp accepts one String and has an empty body.
 */
package com.zenlavex.homemate.sharedPreferences;

public class HostPreferences {
    public static void saveIp(String text) {
    }
}
