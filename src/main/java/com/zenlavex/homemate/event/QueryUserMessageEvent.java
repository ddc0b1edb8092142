package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import java.util.List;

public class QueryUserMessageEvent extends BaseEvent {
    private int cmd;
    private List<MessageCommon> messageCommonList;
    private List<MessageSecurity> messageSecurityList;
    private int result;
    private long serial;

    public QueryUserMessageEvent(int value, long time, int value2) {
    }

    public int getCmd() {
        return cmd;
    }

    public List<MessageCommon> getMessageCommonList() {
        return messageCommonList;
    }

    public List<MessageSecurity> getMessageSecurityList() {
        return messageSecurityList;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }
}
