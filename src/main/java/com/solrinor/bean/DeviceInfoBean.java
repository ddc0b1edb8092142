package com.solrinor.bean;

import java.util.List;

/**
 * Data holder for one device record: mostly String fields, plus int init and status and a list of
 * terminals. The accessors store and return values as given, with no parsing or checks, so unset
 * Strings read null and unset ints read 0.
 */
public class DeviceInfoBean {
    private String alarmEndTime;
    private String alarmGrade;
    private String alarmSoundStatus;
    private String alarmStartTime;
    private String alarmStatus;
    private String definition;
    private String flipStat;
    private String img;
    /**
     * An int, unlike most fields here; it reads 0 until setInit is called.
     */
    private int init;
    /**
     * Kept as the text given; nothing checks that it is a valid address.
     */
    private String innerIP;
    private String ledStatus;
    private String lock;
    private String lockPsd;
    private String macAddress;
    private String name;
    private String offlineModelStatus;
    private String publicStatus;
    private String remark;
    private String sdcardAvailable;
    private String sdcardStatus;
    private String sdcardTotal;
    private String showAlarm;
    private String showAlarmGrade;
    private String showFlipStat;
    private String showLED;
    private String showLocalStore;
    private String showOffLineModel;
    private String showSound;
    private String showWIFIName;
    private String sid;
    private String soundLeadStatus;
    /**
     * An int here, while SolrinorJsonBean keeps its status as a String; it reads 0 until set.
     */
    private int status;
    private String storeStatus;
    /**
     * Stored by reference: setTerminal keeps the caller's list and getTerminal returns that same
     * list, so edits through either side change this record; null until set.
     */
    private List<TerminalInfoBean> terminal;
    private String type;
    private String version;
    private String wifiName;

    /**
     * Times are returned as the stored text; nothing here parses or compares them.
     */
    public String getAlarmEndTime() {
        return alarmEndTime;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public String getImg() {
        return img;
    }

    public int getInit() {
        return init;
    }

    public String getInnerIP() {
        return innerIP;
    }

    public String getLedStatus() {
        return ledStatus;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getSid() {
        return sid;
    }

    public String getSoundLeadStatus() {
        return soundLeadStatus;
    }

    public int getStatus() {
        return status;
    }

    public List<TerminalInfoBean> getTerminal() {
        return terminal;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setAlarmEndTime(String text) {
        this.alarmEndTime = text;
    }

    public void setAlarmGrade(String text) {
        this.alarmGrade = text;
    }

    public void setAlarmSoundStatus(String text) {
        this.alarmSoundStatus = text;
    }

    public void setAlarmStartTime(String text) {
        this.alarmStartTime = text;
    }

    public void setAlarmStatus(String text) {
        this.alarmStatus = text;
    }

    public void setDefinition(String text) {
        this.definition = text;
    }

    public void setFlipStat(String text) {
        this.flipStat = text;
    }

    public void setImg(String text) {
        this.img = text;
    }

    public void setInit(int value) {
        this.init = value;
    }

    public void setInnerIP(String text) {
        this.innerIP = text;
    }

    public void setLedStatus(String text) {
        this.ledStatus = text;
    }

    public void setLock(String text) {
        this.lock = text;
    }

    public void setLockPsd(String text) {
        this.lockPsd = text;
    }

    public void setMacAddress(String text) {
        this.macAddress = text;
    }

    public void setName(String text) {
        this.name = text;
    }

    public void setOfflineModelStatus(String text) {
        this.offlineModelStatus = text;
    }

    public void setPublicStatus(String text) {
        this.publicStatus = text;
    }

    public void setRemark(String text) {
        this.remark = text;
    }

    public void setSdcardAvailable(String text) {
        this.sdcardAvailable = text;
    }

    public void setSdcardStatus(String text) {
        this.sdcardStatus = text;
    }

    public void setSdcardTotal(String text) {
        this.sdcardTotal = text;
    }

    public void setShowAlarm(String text) {
        this.showAlarm = text;
    }

    public void setShowAlarmGrade(String text) {
        this.showAlarmGrade = text;
    }

    public void setShowFlipStat(String text) {
        this.showFlipStat = text;
    }

    public void setShowLED(String text) {
        this.showLED = text;
    }

    public void setShowLocalStore(String text) {
        this.showLocalStore = text;
    }

    public void setShowOffLineModel(String text) {
        this.showOffLineModel = text;
    }

    public void setShowSound(String text) {
        this.showSound = text;
    }

    public void setShowWIFIName(String text) {
        this.showWIFIName = text;
    }

    public void setSid(String text) {
        this.sid = text;
    }

    public void setSoundLeadStatus(String text) {
        this.soundLeadStatus = text;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setStoreStatus(String text) {
        this.storeStatus = text;
    }

    public void setTerminal(List<TerminalInfoBean> list) {
        this.terminal = list;
    }

    public void setType(String text) {
        this.type = text;
    }

    public void setVersion(String text) {
        this.version = text;
    }

    public void setWifiName(String text) {
        this.wifiName = text;
    }
}
