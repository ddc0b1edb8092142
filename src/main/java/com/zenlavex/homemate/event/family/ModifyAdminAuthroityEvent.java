package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class ModifyAdminAuthroityEvent extends BaseEvent {
    public ModifyAdminAuthroityEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
