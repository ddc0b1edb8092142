/*
 * Serializable settings for the push connection. appId and appSecret have setters that return this
 * so they can be chained, and pushExtra has a plain setter. The remaining values keep their field
 * defaults, since they have getters only.
 */
package com.talleno.pushlib.model;

import java.io.Serializable;

public class PushConfig implements Serializable{
    private long connectTimeout = 10000;
    private int reconnectInterval = 2000;
    /**
     * Evaluates to 4*60000 + 20000 = 260000.
     */
    private int keepAliveInterval = 4*60*1000+20*1000;
    private String appId;
    private String appSecret;
    /**
     * Has no getter or setter in this class, so it stays null.
     */
    private String clientId = null;
    private int maxRetries = 10;
    /**
     * Returned by getReceiverClassName; no setter can replace this default.
     */
    private String receiverClassName = "com.torsano.push.MessageReceiver";
    private long pingInterval = 300;
    private int poolSize = 2;//连接池大小
    private String pushExtra = "";
    public String getPushExtra() {
        return pushExtra;
    }

    public void setPushExtra(String pushExtra) {
        this.pushExtra = pushExtra;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getReceiverClassName() {
        return receiverClassName;
    }

    public long getPingInterval() {
        return pingInterval;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public String getAppId() {
        return appId;
    }

    public PushConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public PushConfig  setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }
}
