/*
 * Static clearGateway takes a Context and a String; its body is empty.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;

public class GatewayPreferences {
    public static void clearGateway(Context context, String text) {
    }
}
