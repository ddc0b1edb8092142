package com.zenlavex.homemate.json;

import com.zenlavex.homemate.model.gateway.bindstatus.HubBindStatus;

public class JsonParser2 {
    public HubBindStatus fromJson(String text, Class<HubBindStatus> clazz) {
        return null;
    }

    public static JsonParser2 getInstance() {
        return null;
    }
}
