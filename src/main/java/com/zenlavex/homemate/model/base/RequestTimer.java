package com.zenlavex.homemate.model.base;

import com.zenlavex.homemate.bo.RequestConf;

public class RequestTimer {
    public RequestTimer(RequestConf requestConf) {
    }

    public void onRequest() {
    }

    public void onTimeout() {
    }

    public void start() {
    }

    public void stop() {
    }
}
