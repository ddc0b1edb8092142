/*
 * Each method returns the int it is given unchanged; getConnectTimeout widens it to long. The
 * other arguments play no part.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

public class NetworkTimeouts {
    public static int adjustTimeout(Object obj, int value) {
        return value;
    }

    public static long getConnectTimeout(Context context, int value) {
        return value;
    }

    public static int getTimeout(Context context, int value) {
        return value;
    }
}
