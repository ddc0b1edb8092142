package com.torsano.lib.helper;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with a default tag.
 */
public final class EasyLog {

    private static final String TAG = "EasyLog";

    private EasyLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void errorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
