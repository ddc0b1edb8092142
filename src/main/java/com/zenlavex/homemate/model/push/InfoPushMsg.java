package com.zenlavex.homemate.model.push;

import java.io.Serializable;

public class InfoPushMsg implements Serializable {
    private String familyId;
    private int infoType;
    private String messageId;
    private int messageType;
    private String msgActivityUrl;
    private String msgKey;
    private boolean notification;
    private String notificationActivityUrl;
    private int notifyId;
    private InfoPushMsg pushMsg;
    private long serial;
    private boolean showDialogAfterEnterApp;
    private boolean showDialogOnApp;
    private CharSequence switchTabFragmentUrl;
    private String text;
    private String userId;

    public String getFamilyId() {
        return familyId;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMsgActivityUrl() {
        return msgActivityUrl;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public String getNotificationActivityUrl() {
        return notificationActivityUrl;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public long getSerial() {
        return serial;
    }

    public CharSequence getSwitchTabFragmentUrl() {
        return switchTabFragmentUrl;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isSameFamily(String text, String text1) {
        return false;
    }

    public boolean isShowDialogAfterEnterApp() {
        return showDialogAfterEnterApp;
    }

    public boolean isShowDialogOnApp() {
        return showDialogOnApp;
    }

    public void processData() {
    }

    public void setNotifyId(int value) {
        this.notifyId = value;
    }

    public void setPushMsg(InfoPushMsg infoPushMsg) {
        this.pushMsg = infoPushMsg;
    }
}
