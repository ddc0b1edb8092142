/*
 * Holds the vendor and token that PushRegistry.getPushInfo fills in; the token is null for vendors
 * it has no branch for.
 */
package com.brivirix.android.push.model;

import com.brivirix.android.push.util.Vendor;

/**
 * 从PushRegistry中获取到的推送注册信息。
 */
public class PushInfo {

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    private String token;
    private Vendor vendor;
}
