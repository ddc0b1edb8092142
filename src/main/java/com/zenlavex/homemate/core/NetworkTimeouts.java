package com.zenlavex.homemate.core;

import android.content.Context;

public class NetworkTimeouts {
    public static int adjustTimeout(Object obj, int value) {
        return 0;
    }

    public static long getConnectTimeout(Context context, int value) {
        return 0L;
    }

    public static int getTimeout(Context context, int value) {
        return 0;
    }
}
