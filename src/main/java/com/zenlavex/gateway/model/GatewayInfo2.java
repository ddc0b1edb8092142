package com.zenlavex.gateway.model;

public class GatewayInfo2 {
    public String mac;
}
