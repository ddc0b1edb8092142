package com.zenlavex.gateway.model;

/**
 * A hub found on the LAN: its uid, MAC, and the address it answered from.
 */
public class GatewayInfo {
    public String uid;
    public String mac;
    public String host;
    public int port;
}
