package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SecLeftCallCount;

public class GetSecurityCallCountEvent extends BaseEvent {
    private boolean cmd;
    private int result;
    private SecLeftCallCount secLeftCallCount;
    private long serial;

    public GetSecurityCallCountEvent(int value, long time, int value2, Object obj) {
    }

    public int getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }

    public SecLeftCallCount getSecLeftCallCount() {
        return secLeftCallCount;
    }

    public long getSerial() {
        return serial;
    }
}
