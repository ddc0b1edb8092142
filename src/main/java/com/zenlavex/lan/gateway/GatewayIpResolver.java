package com.zenlavex.lan.gateway;

import android.content.Context;

public class GatewayIpResolver {
    public static String getGatewayIp(Context context, String text) {
        return null;
    }
}
