package com.solrinor.bean;

import java.util.List;

/**
 * Top-level holder for one response: status and error strings plus whichever payload the reply
 * carries, such as devices, alarms, notices, terminals, user info, server info or version. Every
 * field starts null, and the accessors store and return references as given, so a list returned by
 * a getter is the same one that was set.
 */
public class SolrinorJsonBean {
    private List<AlarmBean> alarmList;
    private String alarmStatus;
    private String biz;
    private String errorMsg;
    private BindUserInfoBean info;
    private List<NoticeBean> notice;
    /**
     * Device records; null until set, so check before iterating.
     */
    private List<DeviceInfoBean> result;
    /**
     * A separate object from ServerInfoBean.getInstance unless that instance is the one passed to
     * setServerBean.
     */
    private ServerInfoBean serverBean;
    private String sk;
    /**
     * A String here, unlike the int status in DeviceInfoBean and ServerInfoBean, so compare it as
     * text.
     */
    private String status;
    private List<TerminalInfoBean> terminal;
    private UserJsonBean userInfo;
    private List<BindUserInfoBean> userList;
    private VersionBean version;

    public List<AlarmBean> getAlarmList() {
        return alarmList;
    }

    public String getBiz() {
        return biz;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public BindUserInfoBean getInfo() {
        return info;
    }

    public List<DeviceInfoBean> getResult() {
        return result;
    }

    public ServerInfoBean getServerBean() {
        return serverBean;
    }

    public String getSk() {
        return sk;
    }

    public String getStatus() {
        return status;
    }

    public List<TerminalInfoBean> getTerminal() {
        return terminal;
    }

    public UserJsonBean getUserInfo() {
        return userInfo;
    }

    public void setAlarmList(List<AlarmBean> list) {
        this.alarmList = list;
    }

    public void setAlarmStatus(String text) {
        this.alarmStatus = text;
    }

    public void setBiz(String text) {
        this.biz = text;
    }

    public void setErrorMsg(String text) {
        this.errorMsg = text;
    }

    public void setNotice(List<NoticeBean> list) {
        this.notice = list;
    }

    public void setResult(List<DeviceInfoBean> list) {
        this.result = list;
    }

    public void setServerBean(ServerInfoBean serverInfoBean) {
        this.serverBean = serverInfoBean;
    }

    public void setSk(String text) {
        this.sk = text;
    }

    public void setStatus(String text) {
        this.status = text;
    }

    public void setTerminal(List<TerminalInfoBean> list) {
        this.terminal = list;
    }

    public void setUserInfo(UserJsonBean userJsonBean) {
        this.userInfo = userJsonBean;
    }

    public void setUserList(List<BindUserInfoBean> list) {
        this.userList = list;
    }

    public void setVersion(VersionBean versionBean) {
        this.version = versionBean;
    }
}
