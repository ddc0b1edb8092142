/*
 * Carries a hub request's result plus lists of common and security messages.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import java.util.List;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class QueryUserMessageEvent extends BaseEvent {
    private List<MessageCommon> messageCommonList;
    private List<MessageSecurity> messageSecurityList;

    /**
     * Only cmd, serial and result are set here. Both lists stay null until their setters are
     * called, so readers must handle null.
     */
    public QueryUserMessageEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<MessageCommon> getMessageCommonList() {
        return messageCommonList;
    }

    public void setMessageCommonList(List<MessageCommon> messageCommonList) {
        this.messageCommonList = messageCommonList;
    }

    public List<MessageSecurity> getMessageSecurityList() {
        return messageSecurityList;
    }

    public void setMessageSecurityList(List<MessageSecurity> messageSecurityList) {
        this.messageSecurityList = messageSecurityList;
    }
}
