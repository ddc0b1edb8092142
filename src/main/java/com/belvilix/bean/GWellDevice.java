package com.belvilix.bean;

/**
 * A door-bell found by the LAN search, as it is sent to JS: id, IP, names, type, flag and the
 * password set on it.
 */
public class GWellDevice {
    private String id;
    private String IP;
    private String name;
    private String deviceTypeName;
    private int type;
    private int subType;
    private int flag;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
