// Stands in for Xiaomi MiPush (com.xiaomi.mipush.sdk, not served): a pushed message.
package com.xiaomi.mipush.sdk;

import java.util.Map;

/**
 * No setters here, so every getter returns null or 0, unlike the SDK.
 */
public class MiPushMessage {
    private String messageId;
    private int notifyId;
    private String content;
    private String alias;
    private String userAccount;
    private String topic;
    private String title;
    private String description;
    private Map<String, String> extra;

    public String getMessageId() { return messageId; }
    public int getNotifyId() { return notifyId; }
    public String getContent() { return content; }
    public String getAlias() { return alias; }
    public String getUserAccount() { return userAccount; }
    public String getTopic() { return topic; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public Map<String, String> getExtra() { return extra; }
}
