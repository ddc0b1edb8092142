package com.zenlavex.homemate.event.gateway;

public class HubUpgradeState {
    public Object uid;
    public Object upgradeStatus;
}
