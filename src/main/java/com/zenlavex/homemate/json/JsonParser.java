/*
 * Keeps one lazily built JsonParser for the process; getInstance is synchronized, so concurrent
 * first calls still create a single instance.
 */
package com.zenlavex.homemate.json;

import com.zenlavex.homemate.model.gateway.bindstatus.HubBindStatus;

public class JsonParser {
    private static JsonParser sInstance;

    public HubBindStatus fromJson(String text, Class<HubBindStatus> clazz) {
        return null;
    }

    public static synchronized JsonParser getInstance() {
        if (sInstance == null) {
            sInstance = new JsonParser();
        }
        return sInstance;
    }
}
