/*
 * Serializable visitor pass record holding an address, memo, date, machine and unit numbers, and a
 * fixed password. It can also hold a list of passwords that rotate over the day.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VisitorInfo implements Serializable{
    private String memo;
    private String address;
    private String pwd;
    private long date;
    private int machineNo;
    private String unitId;
    private List<String> pwdList;
    //一天多少小时生成一个密码
    private int activeTime;

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public List<String> getPwdList() {
        return pwdList;
    }

    public void setPwdList(List<String> pwdList) {
        this.pwdList = pwdList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Picks the password for the current slot of the day: slot index is the current local hour
     * divided by activeTime, so activeTime 6 at 14:xx gives 14 / 6 = 2 and returns pwdList.get(2).
     */
    public String getPwd() {
        String pwdx;
        if (activeTime <= 0 || activeTime > 24) {
            pwdx = pwd;
        } else {
            int i = new Date().getHours() / activeTime;
            // A null or empty list, or a list too short for the slot, for example two entries for
            // slot 2, returns the fixed pwd instead of throwing.
            if (pwdList == null || pwdList.size() == 0 || pwdList.size() <= i) {
                pwdx = pwd;
            } else {
                pwdx = pwdList.get(i);
            }
        }
        return pwdx;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(int machineNo) {
        this.machineNo = machineNo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
