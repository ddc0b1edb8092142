/*
 * Serializable holder for the common fields of a pushed message, exposed through getters. A
 * type-specific subclass is filled by setPushMsg, which keeps a reference to the raw push and
 * copies each of its fields onto this object. notifyId can be replaced afterwards through
 * setNotifyId. textJson gives subclasses the text parsed as a JSON object and falls back to an
 * empty object whenever parsing throws.
 */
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
    /**
     * The raw push given to setPushMsg; serializing this object also serializes that referenced
     * push.
     */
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

    /**
     * Reads none of this object's fields and only compares the two arguments with
     * TextUtils.equals, so two nulls count as the same family and null versus "" does not.
     */
    public boolean isSameFamily(String currentFamilyId, String familyId) {
        return android.text.TextUtils.equals(currentFamilyId, familyId);
    }

    public boolean isShowDialogAfterEnterApp() {
        return showDialogAfterEnterApp;
    }

    public boolean isShowDialogOnApp() {
        return showDialogOnApp;
    }

    public void processData() {
    }

    /** The type-specific fields of a push, carried in its text as a JSON object (empty when the text is none). */
    protected org.json.JSONObject textJson() {
        // Any exception gives an empty object, e.g. text "[1]" is a JSON array rather than an
        // object, so the JSONObject constructor throws and the result is {}.
        try {
            return new org.json.JSONObject(text);
        } catch (Exception e) {
            return new org.json.JSONObject();
        }
    }

    public void setNotifyId(int value) {
        this.notifyId = value;
    }

    /** The raw push this message is made from; its common fields become this message's. */
    public void setPushMsg(InfoPushMsg infoPushMsg) {
        // pushMsg is assigned before any field is read, so a null argument leaves pushMsg null and
        // then throws NullPointerException at the first copy.
        this.pushMsg = infoPushMsg;
        familyId = infoPushMsg.familyId;
        infoType = infoPushMsg.infoType;
        messageId = infoPushMsg.messageId;
        messageType = infoPushMsg.messageType;
        msgActivityUrl = infoPushMsg.msgActivityUrl;
        msgKey = infoPushMsg.msgKey;
        notification = infoPushMsg.notification;
        notificationActivityUrl = infoPushMsg.notificationActivityUrl;
        // Copied like the other fields; a later setNotifyId overrides it on this object only.
        notifyId = infoPushMsg.notifyId;
        serial = infoPushMsg.serial;
        showDialogAfterEnterApp = infoPushMsg.showDialogAfterEnterApp;
        showDialogOnApp = infoPushMsg.showDialogOnApp;
        switchTabFragmentUrl = infoPushMsg.switchTabFragmentUrl;
        text = infoPushMsg.text;
        userId = infoPushMsg.userId;
    }
}
