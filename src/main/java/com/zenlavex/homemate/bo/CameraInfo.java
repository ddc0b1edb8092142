/*
 * Holds connection details for one camera: cameraInfoId, cameraUid, the linked deviceId, a url,
 * port, user and password, and an int type. Each getter returns its field and each setter stores
 * its argument unchanged, with no check on format.
 */
package com.zenlavex.homemate.bo;

public class CameraInfo extends BaseBo {
    private String cameraInfoId;
    private String cameraUid;
    private String deviceId;
    private String password;
    /**
     * port is an int with no range check, so values outside 0 to 65535 are stored as given.
     */
    private int port;
    private int type;
    private String url;
    private String user;

    public String getCameraInfoId() {
        return cameraInfoId;
    }

    public String getCameraUid() {
        return cameraUid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public void setCameraInfoId(String text) {
        this.cameraInfoId = text;
    }

    public void setCameraUid(String text) {
        this.cameraUid = text;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setPassword(String text) {
        this.password = text;
    }

    public void setPort(int value) {
        this.port = value;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setUrl(String text) {
        this.url = text;
    }

    public void setUser(String text) {
        this.user = text;
    }
}
