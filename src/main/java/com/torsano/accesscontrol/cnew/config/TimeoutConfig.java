/*
 * Task settings with public connection fields and preset timeouts: 12000 for connect, read and
 * write, and 15000 for scan. BleParkLockEvent reads connectMode from it.
 */
package com.torsano.accesscontrol.cnew.config;

import com.torsano.accesscontrol.model.TaskSettings;

/**
 * 超时设置
 * <p/>
 */
public class TimeoutConfig extends TaskSettings {
    public String name;
    public int connectMode;
    public String address;
    public String token;
    public String secret;
    public String code;

    public TimeoutConfig() {
        this.setConnectTimeout(12000);
        this.setReadTimeout(12000);
        this.setWriteTimeout(12000);
        this.setScanTimeout(15000);
    }

    public String getAddress() {
        return address;
    }
}
