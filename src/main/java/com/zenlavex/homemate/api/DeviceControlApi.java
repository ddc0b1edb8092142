package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;

public class DeviceControlApi {
    public static Object curtainClose(String text, String text1, int value, int value3, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object curtainOpen(String text, String text1, int value, int value3, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object curtainStop(String text, String text1, int value, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object deviceClose(String text, String text1, int value, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object deviceOpen(String text, String text1, int value, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object irControl(String text, String text1, String text2, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object unlock(String text, String text1, int value, BaseResultListener baseResultListener) {
        return null;
    }
}
