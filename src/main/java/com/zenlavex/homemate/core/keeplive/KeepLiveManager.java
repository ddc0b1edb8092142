/*
 * Four static entry points, each taking a Context or an object and possibly text. Each has an
 * empty body and does nothing.
 */
package com.zenlavex.homemate.core.keeplive;

import android.content.Context;

public class KeepLiveManager {
    public static void check(Context context) {
    }

    public static void start(Context context) {
    }

    public static void startFrom(Context context, String text) {
    }

    public static void wakeUp(Object obj, String text) {
    }
}
