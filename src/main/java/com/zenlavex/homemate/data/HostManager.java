package com.zenlavex.homemate.data;

import android.content.Context;

public class HostManager {
    public static void saveCurrentServerHost(String text) {
    }

    public static void saveHost(Context context, String text, String text2) {
    }
}
