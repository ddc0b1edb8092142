/*
 * Writes info-level messages to logcat under the fixed tag AndroidPush.
 */
package com.brivirix.android.push.util;

import android.util.Log;

public class Logger {

    public static void info(String msg) {
        Log.i("AndroidPush", msg);
    }
}
