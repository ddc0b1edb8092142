package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SecLeftCallCount;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class GetSecurityCallCountEvent extends BaseEvent {
    private SecLeftCallCount secLeftCallCount;

    public GetSecurityCallCountEvent(int cmd, long serial, int result, SecLeftCallCount secLeftCallCount) {
        super(cmd, serial, result);
        this.secLeftCallCount = secLeftCallCount;
    }

    public SecLeftCallCount getSecLeftCallCount() {
        return secLeftCallCount;
    }

    public void setSecLeftCallCount(SecLeftCallCount secLeftCallCount) {
        this.secLeftCallCount = secLeftCallCount;
    }
}
