package com.zenlavex.homemate.core;

public class ServerUrlBuilder {
    public static String buildHostUrl(Object obj, int value, String text, String text3, String text4, String text5) {
        return null;
    }
}
