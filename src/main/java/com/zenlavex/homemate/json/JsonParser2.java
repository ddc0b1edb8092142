package com.zenlavex.homemate.json;

import com.zenlavex.homemate.model.gateway.bindstatus.HubBindStatus;

public class JsonParser2 {
    private static JsonParser2 sInstance;

    public HubBindStatus fromJson(String text, Class<HubBindStatus> clazz) {
        return null;
    }

    public static synchronized JsonParser2 getInstance() {
        if (sInstance == null) {
            sInstance = new JsonParser2();
        }
        return sInstance;
    }
}
