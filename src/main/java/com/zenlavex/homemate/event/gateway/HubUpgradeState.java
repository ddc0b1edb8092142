/*
 * Plain holder of a uid and its upgrade status, with public fields.
 */
package com.zenlavex.homemate.event.gateway;

public class HubUpgradeState {
    public String uid;
    public int upgradeStatus;
}
