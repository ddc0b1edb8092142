/*
 * Load-data entry points whose three methods all have empty bodies and return nothing.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

public class LoadUtil {
    public static void clearAllLoadDataListener(Context context) {
    }

    public static void queryLatestMessages(String text) {
    }

    public static void queryUserMessage(int value, String text) {
    }
}
