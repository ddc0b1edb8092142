package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Timing;

public class TimerApi {
    public static Object activateTimingTask(String text, String text1, int value, String text3, int value4, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object createTimingTask(String text, String text1, Timing timing, Object obj) {
        return null;
    }

    public static Object deleteTimingTask(String text, String text1, Timing timing, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object modifyTimingTask(String text, String text1, Timing timing, BaseResultListener baseResultListener) {
        return null;
    }
}
