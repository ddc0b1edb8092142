package com.zenlavex.gateway.util;

import android.content.Context;

import com.zenlavex.gateway.model.GatewayInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Addresses of the hubs the LAN search found, by uid.
 */
public class GatewayIpResolver {
    private static final Map<String, GatewayInfo> FOUND = new ConcurrentHashMap<>();

    /** Remembers a hub the search found. */
    public static void put(GatewayInfo info) {
        if (info != null && info.uid != null) {
            FOUND.put(info.uid, info);
        }
    }

    /** The hub uid on the LAN, or null when the search has not found it. */
    public static GatewayInfo findGatewayInfo(Context context, String uid) {
        return uid == null ? null : FOUND.get(uid);
    }

    public static String getGatewayIp(Context context, String uid) {
        GatewayInfo info = findGatewayInfo(context, uid);
        return info == null ? null : info.host;
    }

    /** The hub's LAN host, or null when it must be reached through the cloud. */
    public static String getHost(Context context, String uid) {
        return getGatewayIp(context, uid);
    }
}
