/*
 * Carries an upgrade status for a request serial and uid. It can also hold a list of
 * HubUpgradeState entries, one uid and status each.
 */
package com.zenlavex.homemate.event.gateway;

import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class HubUpgradeEvent extends BaseEvent {
    private int upgradeStatus;
    private List<HubUpgradeState> hubUpgradeStates;

    /**
     * Cmd is fixed at 0. The state list is not set here and stays null until setHubUpgradeStates
     * is called.
     */
    public HubUpgradeEvent(String uid, long serial, int result, int upgradeStatus) {
        super(0, serial, uid, result);
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public List<HubUpgradeState> getHubUpgradeStates() {
        return hubUpgradeStates;
    }

    public void setHubUpgradeStates(List<HubUpgradeState> hubUpgradeStates) {
        this.hubUpgradeStates = hubUpgradeStates;
    }
}
