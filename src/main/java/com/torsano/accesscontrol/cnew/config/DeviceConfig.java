/*
 * Serializable, cloneable record describing how to reach one access-control device: identity
 * (deviceId, serialNumber), login credentials, protocol and stream settings, the network endpoint,
 * and a list of Channel entries. Every setter returns this, so a configuration can be built in one
 * chained expression starting from a new instance. Fields without a setter call keep their
 * declared defaults, such as port 8000 and protocolType 2, or null for the strings and the channel
 * list. DeviceSettings builds on it with a display name and a map of long values.
 */
package com.torsano.accesscontrol.cnew.config;

import java.io.Serializable;
import java.util.List;

/**
 * 门禁设备数据集
 * <p/>
 */
public class DeviceConfig implements Serializable, Cloneable {
    private String deviceId;                                                                        // 设备ID
    private String username;                                                                        // 用户名
    private String password;                                                                        // 密码
    /**
     * Starts at 2 rather than 0, so a config that never calls setProtocolType still carries 2.
     */
    private int protocolType = 2;                                                                   // 协议类型
    private int streamType;                                                                         // 码流类型
    private int channelNumber;                                                                      // 通道号
    /**
     * The declared address and port are the starting endpoint; only the port can be changed
     * through a setter here.
     */
    private String ipAddress = "192.168.1.200";                                                     // IP地址
    private int port = 8000;                                                                        // 端口号
    private String serialNumber;                                                                    // 序列号
    /**
     * Null until setChannels is called, so callers of getChannels must handle null.
     */
    private List<Channel> channels;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returning this lets calls chain, for example new DeviceConfig().setDeviceId(id).setPort(p).
     */
    public DeviceConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public DeviceConfig setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public DeviceConfig setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public DeviceConfig setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public DeviceConfig setProtocolType(int protocolType) {
        this.protocolType = protocolType;
        return this;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public DeviceConfig setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
        return this;
    }

    public int getStreamType() {
        return streamType;
    }

    public DeviceConfig setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public DeviceConfig setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this config.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * Keeps the caller's list reference as given; later changes to that list show up here.
     */
    public DeviceConfig setChannels(List<Channel> channels) {
        this.channels = channels;
        return this;
    }
}
