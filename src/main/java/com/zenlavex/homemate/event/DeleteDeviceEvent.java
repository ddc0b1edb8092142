package com.zenlavex.homemate.event;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class DeleteDeviceEvent extends BaseEvent {
    public DeleteDeviceEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
