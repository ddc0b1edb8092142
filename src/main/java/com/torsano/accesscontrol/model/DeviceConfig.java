/*
 * Serializable, cloneable set of connection, credential, timing and slot settings, together with a
 * list of per-device configs. The lookup helpers search that list in three ways: by prefix against
 * serial number, by prefix against username, or by exact device id. The exact lookup falls back to
 * a default code and then to the first entry. Slot lookups map a slot id to its low and high
 * bounds, falling back to sensitivity and send delay. Several setters return this, so calls can be
 * chained.
 */
package com.torsano.accesscontrol.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceConfig implements Serializable, Cloneable {
    private static final long serialVersionUID = -1413216434987135442L;
    private int mode;
    private String token = null;
    private String username = "";
    private String password = "";
    private String serial = "";
    private String secret = "12345678";
    private String serverIp = "192.168.1.200";
    private int flag = 0;
    private int serverPort = 8000;
    private int lastErrorCode = -1;
    private String dateCode = "2015";
    private String deviceNo;
    private int sensitivity;
    private int sendDelay;
    private int deviceType;
    private int serverType;
    private String[] hosts;
    private boolean enabled = true;
    /**
     * Public and mutable. getSlots and setSlots hand out the same list without copying, and a null
     * list makes slot lookups use their fallbacks.
     */
    public ArrayList<Slot> slots;

    /**
     * Starts non-empty, so getDefaultCode only consults the device list after this is set to null
     * or empty.
     */
    private String defaultCode = "2015";
    private int maxConnect;

    /**
     * Defaults for the thread count and the timeouts. Only some of them have setters; the open and
     * close timeouts are read-only in this class.
     */
    private int threadCount = 8;               //线程数
    private int connectTimeout = 5000;         //连接超时
    private int readTimeout = 4000;            //读取超时
    private int writeTimeout = 3000;           //写超时
    private int dataTimeout = 8000;            //数据超时
    private int scanTimeout = 5000;            //扫描超时
    private int pingTimeout = 3000;
    private int heartbeatTimeout = 3000;       //心跳超时
    private int idleTimeout = 3000;            //空闲超时
    private int openTimeout = 7000;
    private int closeTimeout = 5000;
    /**
     * Per-device configs searched by the find methods. Each of those methods iterates this list
     * directly, so it must be set before they are called.
     */
    List<? extends com.torsano.accesscontrol.cnew.config.DeviceConfig> deviceList = null;
    private List<String> tags = null;          //标签列表
    private boolean debug = false;             //是否开启debug模式




    public int getMode() {
        return mode;
    }

    public DeviceConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Delegates to copy, so both return the same field-by-field copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDefaultCode(String defaultCode) {
        this.defaultCode = defaultCode;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    public List<? extends com.torsano.accesscontrol.cnew.config.DeviceConfig> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<? extends com.torsano.accesscontrol.cnew.config.DeviceConfig> deviceList) {
        this.deviceList = deviceList;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<Slot> slots) {
        this.slots = slots;
    }

    /**
     * Keeps every device whose serial number is a prefix of the argument, not the reverse. For the
     * argument "AB123", a device with serial "AB" matches and one with "AB1234" does not. An empty
     * or null argument gives an empty list.
     */
    public List<com.torsano.accesscontrol.cnew.config.DeviceConfig> findByNamePrefix(String namePrefix) {
        List<com.torsano.accesscontrol.cnew.config.DeviceConfig> deviceConfigList = new ArrayList<com.torsano.accesscontrol.cnew.config.DeviceConfig>();
        if (!TextUtils.isEmpty(namePrefix)) {
            for (com.torsano.accesscontrol.cnew.config.DeviceConfig config : this.getDeviceList()) {
                if (namePrefix.startsWith(config.getSerialNumber())) {
                    deviceConfigList.add(config);
                }
            }
        }
        return deviceConfigList;

    }

    public int getThreadCount() {
        return this.threadCount;
    }

    /**
     * Uses the same prefix rule against each device's username. Only a null code short-circuits,
     * so an empty code matches only devices whose username is also empty.
     */
    public List<com.torsano.accesscontrol.cnew.config.DeviceConfig> findByCodePrefix(String code) {
        List<com.torsano.accesscontrol.cnew.config.DeviceConfig> deviceConfigList = new ArrayList<com.torsano.accesscontrol.cnew.config.DeviceConfig>();
        if (code != null) {
            for (com.torsano.accesscontrol.cnew.config.DeviceConfig config : this.getDeviceList()) {
                if (code.startsWith(config.getUsername())) {
                    deviceConfigList.add(config);
                }
            }
        }
        return deviceConfigList;
    }

    /**
     * With a serial number, this returns the first device whose id equals it, or null if none
     * does. Without one, it looks for the device whose id equals getDefaultCode() and falls back
     * to the first device, so that branch needs a non-empty list.
     */
    public com.torsano.accesscontrol.cnew.config.DeviceConfig findDevice(String serialNo) {
        List<? extends com.torsano.accesscontrol.cnew.config.DeviceConfig> deviceConfigList = getDeviceList();
        com.torsano.accesscontrol.cnew.config.DeviceConfig result = null;
        if (TextUtils.isEmpty(serialNo)) {
            String code = getDefaultCode();
            for (com.torsano.accesscontrol.cnew.config.DeviceConfig item : deviceConfigList) {
                if (item.getDeviceId().equals(code)) {
                    result = item;
                    break;
                }
            }
            if (result == null)
                result = deviceConfigList.get(0);
        } else {
            for (com.torsano.accesscontrol.cnew.config.DeviceConfig item : deviceConfigList) {
                if (serialNo.equals(item.getDeviceId())) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Falls back to the first device's id when no default code is set. If defaultCode is empty and
     * the list is empty too, get(0) throws.
     */
    public String getDefaultCode() {
        if (!TextUtils.isEmpty(defaultCode))
            return defaultCode;
        List<? extends com.torsano.accesscontrol.cnew.config.DeviceConfig> deviceConfigList = getDeviceList();
        return deviceConfigList.get(0).getDeviceId();
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getMaxConnect() {
        return maxConnect;
    }

    public void setMaxConnect(int maxConnect) {
        this.maxConnect = maxConnect;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getSendDelay() {
        return sendDelay;
    }

    public void setSendDelay(int sendDelay) {
        this.sendDelay = sendDelay;
    }

    public String getDateCode() {
        return dateCode;
    }

    public void setDateCode(String dateCode) {
        this.dateCode = dateCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String[] getHosts() {
        return hosts;
    }

    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public DeviceConfig setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }


    /**
     * Returns the low bound of the first slot with this id. A negative id, a null slot list or no
     * match all give the sensitivity. Example with slots {id 2, low 10}: getSlotLow(2) is 10,
     * while getSlotLow(3) and getSlotLow(-1) return getSensitivity().
     */
    public int getSlotLow(int slotId) {
        if (slotId < 0)
            return getSensitivity();
        if (slots != null) {
            for (Slot item : slots) {
                if (item.getId() == slotId)
                    return item.getLow();
            }
        }
        return getSensitivity();
    }

    /**
     * Mirrors getSlotLow for the high bound, with getSendDelay() as the fallback.
     */
    public int getSlotHigh(int slotId) {
        if (slotId < 0)
            return getSendDelay();
        if (slots != null) {
            for (Slot item : slots) {
                if (item.getId() == slotId)
                    return item.getHigh();
            }
        }
        return getSendDelay();
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Object.clone copies each field value, so the copy shares its lists, array and slots with
     * this instance; changing a shared list affects both.
     */
    public DeviceConfig copy() throws CloneNotSupportedException {
        DeviceConfig newObj = null;
        newObj = (DeviceConfig) super.clone();
        return newObj;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public DeviceConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public DeviceConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public DeviceConfig setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public int getDataTimeout() {
        return dataTimeout;
    }

    public DeviceConfig setDataTimeout(int dataTimeout) {
        this.dataTimeout = dataTimeout;
        return this;
    }

    public int getOpenTimeout() {
        return openTimeout;
    }

    public int getCloseTimeout() {
        return closeTimeout;
    }

    /**
     * One slot: an id matched by getSlotLow and getSlotHigh, its low and high bounds, and a weight
     * that starts at 1.
     */
    public static class Slot implements Serializable {
        private int low;
        private int high;
        private int id;
        private int weight = 1;

        public int getLow() {
            return low;
        }

        public void setLow(int low) {
            this.low = low;
        }

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
