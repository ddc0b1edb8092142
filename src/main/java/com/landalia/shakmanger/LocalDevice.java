package com.landalia.shakmanger;

/**
 * A device that answered the LAN search: its id, IP address, type, sub type and flag.
 */
public class LocalDevice implements Comparable<LocalDevice> {
    private String id;
    private String IP;
    private int type;
    private int subType;
    private int flag;

    public LocalDevice(String id, String ip, int type, int subType, int flag) {
        this.id = id;
        this.IP = ip;
        this.type = type;
        this.subType = subType;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public String getIP() {
        return IP;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public int getFlag() {
        return flag;
    }

    /** Devices sort by id. */
    @Override
    public int compareTo(LocalDevice other) {
        String a = id == null ? "" : id;
        String b = other.id == null ? "" : other.id;
        return a.compareTo(b);
    }
}
