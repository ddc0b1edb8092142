package com.zenlavex.gateway.bean;

public class GatewayInfo2 {
    public Object uid;
}
