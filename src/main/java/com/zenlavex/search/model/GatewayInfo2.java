package com.zenlavex.search.model;

public class GatewayInfo2 {
    public Object uid;
}
