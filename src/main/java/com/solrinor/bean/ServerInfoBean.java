/*
 * Holds server connection settings as plain fields: several addresses with TCP and UDP ports, a
 * link address and port, key strings and an int status. getInstance gives one lazily created
 * instance per process. A ServerInfoBean stored in SolrinorJsonBean through setServerBean is a
 * separate object unless the caller passes that same instance.
 */
package com.solrinor.bean;

public class ServerInfoBean {
    private String defTranIP;
    /**
     * Ports are plain ints that read 0 until set; nothing checks that they fall in 0 to 65535.
     */
    private int defTranPortTcp;
    private int defTranPortUdp;
    private String devConholeser;
    private int dowhat;
    private String firstDetectionIP;
    private int firstDetectionPortTcp;
    private int firstDetectionPortUdp;
    private String keyValue;
    private String linkIP;
    private int linkPort;
    private String pubKey;
    private String secondDetectionIP;
    private int secondDetectionPortTcp;
    private int secondDetectionPortUdp;
    private int status;
    private String tranIP;
    private int tranPortTcp;
    private int tranPortUdp;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ServerInfoBean sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ServerInfoBean getInstance() {
        if (sInstance == null) {
            sInstance = new ServerInfoBean();
        }
        return sInstance;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public String getLinkIP() {
        return linkIP;
    }

    public int getLinkPort() {
        return linkPort;
    }

    public String getPubKey() {
        return pubKey;
    }

    public int getStatus() {
        return status;
    }

    public String getTranIP() {
        return tranIP;
    }

    public int getTranPortTcp() {
        return tranPortTcp;
    }

    public int getTranPortUdp() {
        return tranPortUdp;
    }

    public void setDefTranIP(String text) {
        this.defTranIP = text;
    }

    public void setDefTranPortTcp(int value) {
        this.defTranPortTcp = value;
    }

    public void setDefTranPortUdp(int value) {
        this.defTranPortUdp = value;
    }

    public void setDevConholeser(String text) {
        this.devConholeser = text;
    }

    public void setDowhat(int value) {
        this.dowhat = value;
    }

    public void setFirstDetectionIP(String text) {
        this.firstDetectionIP = text;
    }

    public void setFirstDetectionPortTcp(int value) {
        this.firstDetectionPortTcp = value;
    }

    public void setFirstDetectionPortUdp(int value) {
        this.firstDetectionPortUdp = value;
    }

    public void setLinkIP(String text) {
        this.linkIP = text;
    }

    public void setLinkPort(int value) {
        this.linkPort = value;
    }

    public void setSecondDetectionIP(String text) {
        this.secondDetectionIP = text;
    }

    public void setSecondDetectionPortTcp(int value) {
        this.secondDetectionPortTcp = value;
    }

    public void setSecondDetectionPortUdp(int value) {
        this.secondDetectionPortUdp = value;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setTranIP(String text) {
        this.tranIP = text;
    }

    public void setTranPortTcp(int value) {
        this.tranPortTcp = value;
    }

    public void setTranPortUdp(int value) {
        this.tranPortUdp = value;
    }
}
