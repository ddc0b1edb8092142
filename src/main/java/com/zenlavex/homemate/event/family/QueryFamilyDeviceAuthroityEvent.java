package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class QueryFamilyDeviceAuthroityEvent extends BaseEvent {
    public QueryFamilyDeviceAuthroityEvent(BaseEvent event) {
        super(event);
    }
}
