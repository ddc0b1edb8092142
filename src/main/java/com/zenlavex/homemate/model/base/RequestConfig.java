package com.zenlavex.homemate.model.base;

import com.zenlavex.homemate.bo.RequestConf;

public class RequestConfig {
    public RequestConf requestConf;
    public int state;
    public int target;
    public int type;

    public static RequestConfig getOnlyLocalConfig() {
        return null;
    }

    public static RequestConfig getOnlyRemoteConfig() {
        return null;
    }
}
