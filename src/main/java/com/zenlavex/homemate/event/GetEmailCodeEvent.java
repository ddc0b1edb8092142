package com.zenlavex.homemate.event;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class GetEmailCodeEvent extends BaseEvent {
    public GetEmailCodeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
