/*
 * Read-only value object: private fields exposed through getters, with no setters or constructor,
 * so each field holds whatever was written into it when the object was built and stays null or 0
 * otherwise.
 */
package com.talleno.call.models;

import java.io.Serializable;

/**
 * Body of a door-call push (typeC 4517, 4529, 4532): the command, the call and what to show.
 */
public class CallMessage implements Serializable {
    /**
     * The command value; an int, so it reads 0 when nothing set it.
     */
    private int cmd;
    private String callId;
    private String sipAccount;
    private String image;
    private String memo;
    private String title;
    private String content;
    private String desc;
    private String address;

    public int getCmd() {
        return cmd;
    }

    public String getCallId() {
        return callId;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public String getImage() {
        return image;
    }

    public String getMemo() {
        return memo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Leaves out image, memo, desc and address, so log lines carry only the command, the call
        // and the text.
        return "CallMessage{cmd=" + cmd + ", callId='" + callId + "', sipAccount='" + sipAccount
                + "', title='" + title + "', content='" + content + "'}";
    }
}
