package com.zenlavex.gateway.util;

import android.content.Context;

public class GatewayIpResolver {
    public static boolean findGatewayInfo(Context context, String text) {
        return false;
    }
}
