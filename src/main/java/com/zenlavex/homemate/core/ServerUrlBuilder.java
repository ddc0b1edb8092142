/*
 * buildHostUrl returns null whatever source, idc, location or user name it gets.
 */
package com.zenlavex.homemate.core;

public class ServerUrlBuilder {
    public static String buildHostUrl(Object source, int idc, String country, String state, String city, String userName) {
        return null;
    }
}
