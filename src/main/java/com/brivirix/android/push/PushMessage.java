/*
 * Mutable holder of one push message: callers fill it through six setters, and toString is its
 * only read-out, printing every field on one line.
 */
package com.brivirix.android.push;

import com.brivirix.android.push.util.Vendor;

/**
 * <p>推送消息，包含通知ID、消息ID、标题、内容、附加数据及推送服务提供商。</p>
 */
public final class PushMessage {
    private int notifyID;
    private String messageID;
    private String title;
    private String message;
    private String extra;
    /**
     * Vendor of the push service that delivered the message; printed through its own toString.
     */
    private Vendor target;

    public void setNotifyID(int notifyID) {
        this.notifyID = notifyID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setTarget(Vendor target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Strings are quoted but not escaped, and a field left unset prints as null inside the
        // quotes, e.g. title='null'.
        return "Message{" +
                "notifyID=" + notifyID +
                ", messageID='" + messageID + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", extra='" + extra + '\'' +
                ", target=" + target +
                '}';
    }

}
