package com.zenlavex.homemate.util;

import com.zenlavex.homemate.application.ViHomeApplication;

public class BaseUtil {
    /** The string resource of that id, read through the SDK's application context. */
    public static String getString(int value) {
        return ViHomeApplication.getContext().getString(value);
    }
}
