/*
 * Plain mutable holder. CloudPushManager uses host and port for the socket address, token and
 * privateKey to build the login signature, and deviceId in both the login and the read reports.
 */
package com.torsano.visitor.ui.component.push;

/**
 * Where and as whom the talkback device's push connection logs in.
 */
public class CloudPushConfig {
    private String host;
    /**
     * Stays 0 until setPort is called.
     */
    private int port;
    private String deviceId;
    private String token;
    private String privateKey;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
