package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class QueryFamilyInfoEvent extends BaseEvent {
    private Family family;

    public QueryFamilyInfoEvent(BaseEvent event) {
        super(event);
    }

    public Family getFamily() {
        return family;
    }

    public void setFamily(Family family) {
        this.family = family;
    }
}
