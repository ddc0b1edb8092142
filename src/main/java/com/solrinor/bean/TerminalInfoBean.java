/*
 * Data holder for one terminal with code, name, sn, isaomrel and alarmCount, all Strings read and
 * written through plain accessors. alarmCount is text, so numeric use needs parsing by the caller,
 * and every field is null until set.
 */
package com.solrinor.bean;

public class TerminalInfoBean {
    private String alarmCount;
    private String code;
    private String isaomrel;
    private String name;
    private String sn;

    public String getAlarmCount() {
        return alarmCount;
    }

    public String getCode() {
        return code;
    }

    public String getIsaomrel() {
        return isaomrel;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public void setAlarmCount(String text) {
        this.alarmCount = text;
    }

    public void setCode(String text) {
        this.code = text;
    }

    public void setIsaomrel(String text) {
        this.isaomrel = text;
    }

    public void setName(String text) {
        this.name = text;
    }

    public void setSn(String text) {
        this.sn = text;
    }
}
