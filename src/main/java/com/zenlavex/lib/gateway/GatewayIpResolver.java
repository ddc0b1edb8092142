package com.zenlavex.lib.gateway;

import android.content.Context;

public class GatewayIpResolver {
    public static String getHost(Context context, String text) {
        return null;
    }
}
