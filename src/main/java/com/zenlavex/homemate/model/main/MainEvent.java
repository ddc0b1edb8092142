package com.zenlavex.homemate.model.main;

import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;

public class MainEvent {
    private HubUpgradeEvent hubUpgradeEvent;

    public MainEvent(int value) {
    }

    public void setHubUpgradeEvent(HubUpgradeEvent hubUpgradeEvent) {
        this.hubUpgradeEvent = hubUpgradeEvent;
    }
}
