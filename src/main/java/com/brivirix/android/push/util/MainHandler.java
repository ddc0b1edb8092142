/*
 * Lazily creates and caches a Handler on the main Looper, so work posted to it runs on the UI
 * thread whichever thread calls getHandler.
 */
package com.brivirix.android.push.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler。
 */

public class MainHandler {
    private static Handler handler = null;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandler.class) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }
}
