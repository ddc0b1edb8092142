/*
 * Holds one gateway's configuration as plain mutable fields on top of BaseBo: radio settings
 * (channel, panID, externalPanID), local network settings, server endpoints, version strings and
 * account values. Each field has one getter and one setter that read or write it directly, with no
 * validation, conversion or cross-field rules. Integer fields start at 0 and string fields at null
 * until a setter runs, so a caller that reads before populating the object sees those defaults
 * rather than an error.
 */
package com.zenlavex.homemate.bo;

public class Gateway extends BaseBo {
    /**
     * Stored exactly as set, with no range check, so any int, including a negative one, is kept.
     */
    private int channel;
    private String coordinatorVersion;
    /**
     * Integer mode flag that the class gives no meaning to; it is passed through unchanged.
     */
    private int dhcpMode;
    private String domainName;
    /**
     * This port and staticServerPort are plain ints, so nothing limits them to a valid port range;
     * callers must check them before using them to open a connection.
     */
    private int domainServerPort;
    private int dst;
    private int externalPanID;
    private String gatewayId;
    private String hardwareVersion;
    private String homeName;
    /**
     * The three local address fields stay strings and are never parsed, so a malformed address is
     * stored and returned unchanged.
     */
    private String localGateway;
    private String localNetMask;
    private String localStaticIP;
    /**
     * Integer flag stored unchanged; the code does not restrict it to particular values.
     */
    private int masterSlaveFlag;
    private String model;
    private int panID;
    /**
     * password and securityKey are held as plain strings, and their getters return the same
     * references that were set.
     */
    private String password;
    private String securityKey;
    private String softwareVersion;
    private String staticServerIP;
    private int staticServerPort;
    private String systemVersion;
    private String timeZone;
    /**
     * Numeric version kept apart from the string version fields; nothing ties it to
     * softwareVersion or systemVersion.
     */
    private int versionID;

    public int getChannel() {
        return channel;
    }

    public String getCoordinatorVersion() {
        return coordinatorVersion;
    }

    public int getDhcpMode() {
        return dhcpMode;
    }

    public String getDomainName() {
        return domainName;
    }

    public int getDomainServerPort() {
        return domainServerPort;
    }

    public int getDst() {
        return dst;
    }

    public int getExternalPanID() {
        return externalPanID;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getLocalGateway() {
        return localGateway;
    }

    public String getLocalNetMask() {
        return localNetMask;
    }

    public String getLocalStaticIP() {
        return localStaticIP;
    }

    public int getMasterSlaveFlag() {
        return masterSlaveFlag;
    }

    public String getModel() {
        return model;
    }

    public int getPanID() {
        return panID;
    }

    public String getPassword() {
        return password;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getStaticServerIP() {
        return staticServerIP;
    }

    public int getStaticServerPort() {
        return staticServerPort;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getVersionID() {
        return versionID;
    }

    /**
     * Each setter overwrites the previous value unconditionally, and setting a string field to
     * null clears it.
     */
    public void setChannel(int value) {
        this.channel = value;
    }

    public void setCoordinatorVersion(String text) {
        this.coordinatorVersion = text;
    }

    public void setDhcpMode(int value) {
        this.dhcpMode = value;
    }

    public void setDomainName(String text) {
        this.domainName = text;
    }

    public void setDomainServerPort(int value) {
        this.domainServerPort = value;
    }

    public void setDst(int value) {
        this.dst = value;
    }

    public void setExternalPanID(int value) {
        this.externalPanID = value;
    }

    public void setGatewayId(String text) {
        this.gatewayId = text;
    }

    public void setHardwareVersion(String text) {
        this.hardwareVersion = text;
    }

    public void setHomeName(String text) {
        this.homeName = text;
    }

    public void setLocalGateway(String text) {
        this.localGateway = text;
    }

    public void setLocalNetMask(String text) {
        this.localNetMask = text;
    }

    public void setLocalStaticIP(String text) {
        this.localStaticIP = text;
    }

    public void setMasterSlaveFlag(int value) {
        this.masterSlaveFlag = value;
    }

    public void setModel(String text) {
        this.model = text;
    }

    public void setPanID(int value) {
        this.panID = value;
    }

    public void setPassword(String text) {
        this.password = text;
    }

    public void setSecurityKey(String text) {
        this.securityKey = text;
    }

    public void setSoftwareVersion(String text) {
        this.softwareVersion = text;
    }

    public void setStaticServerIP(String text) {
        this.staticServerIP = text;
    }

    public void setStaticServerPort(int value) {
        this.staticServerPort = value;
    }

    public void setSystemVersion(String text) {
        this.systemVersion = text;
    }

    public void setTimeZone(String text) {
        this.timeZone = text;
    }

    public void setVersionID(int value) {
        this.versionID = value;
    }
}
