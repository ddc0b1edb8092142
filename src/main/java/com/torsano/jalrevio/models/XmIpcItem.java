/*
 * Read-only pair of a device user name and password, both text and filled by reflection.
 */
package com.torsano.jalrevio.models;

public class XmIpcItem {
    private String deviceUserName;
    private String devicePwd;

    public String getDeviceUserName() {
        return deviceUserName;
    }

    public String getDevicePwd() {
        return devicePwd;
    }
}
