package com.zenlavex.homemate.model.base;

import com.zenlavex.homemate.bo.RequestConf;

public class RequestConfig {
    public RequestConf requestConf;
    public int state;
    public int target;
    public int type;

    /** A new config for a request only to the hub on the LAN (state 1, target 0 = hub). */
    public static RequestConfig getOnlyLocalConfig() {
        RequestConfig config = new RequestConfig();
        config.state = 1;
        config.target = 0;
        return config;
    }

    /** A new config for a request only through the server (state 2, target 1 = server). */
    public static RequestConfig getOnlyRemoteConfig() {
        RequestConfig config = new RequestConfig();
        config.state = 2;
        config.target = 1;
        return config;
    }
}
