package com.zenlavex.search.util;

import android.content.Context;

public class GatewayIpResolver {
    public static Object getGatewayIp(Context context, String text) {
        return null;
    }
}
