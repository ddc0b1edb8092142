/*
 * Event object for the main screen, built either from a bare int code or from a BaseEvent, in
 * which case the code is 0. Neither constructor sets the hub upgrade event; it can only be
 * attached afterwards through its setter, and the code is final.
 */
package com.zenlavex.homemate.model.main;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;

/**
 * Event for the main screen: a code (4 hub upgrade, 12 ...), or an event it carries.
 */
public class MainEvent {
    private final int code;
    private BaseEvent event;
    private HubUpgradeEvent hubUpgradeEvent;

    public MainEvent(int code) {
        this.code = code;
    }

    public MainEvent(BaseEvent event) {
        this.code = 0;
        this.event = event;
    }

    public int getCode() {
        return code;
    }

    public BaseEvent getEvent() {
        return event;
    }

    public HubUpgradeEvent getHubUpgradeEvent() {
        return hubUpgradeEvent;
    }

    public void setHubUpgradeEvent(HubUpgradeEvent hubUpgradeEvent) {
        this.hubUpgradeEvent = hubUpgradeEvent;
    }
}
