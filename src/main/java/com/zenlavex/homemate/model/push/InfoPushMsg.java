package com.zenlavex.homemate.model.push;

public class InfoPushMsg {
    private String familyId;
    private int infoType;
    private String messageId;
    private int messageType;
    private Object msgActivityUrl;
    private String msgKey;
    private boolean notification;
    private Object notificationActivityUrl;
    private boolean notifyId;
    private InfoPushMsg pushMsg;
    private long serial;
    private boolean showDialogAfterEnterApp;
    private boolean showDialogOnApp;
    private Object switchTabFragmentUrl;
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

    public Object getMsgActivityUrl() {
        return msgActivityUrl;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public Object getNotificationActivityUrl() {
        return notificationActivityUrl;
    }

    public boolean getNotifyId() {
        return notifyId;
    }

    public long getSerial() {
        return serial;
    }

    public Object getSwitchTabFragmentUrl() {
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
