package com.zenlavex.homemate.event.gateway;

import com.zenlavex.homemate.event.BaseEvent;
import java.util.List;

public class HubUpgradeEvent extends BaseEvent {
    private int cmd;
    private List<HubUpgradeState> hubUpgradeStates;
    private int result;
    private long serial;
    private String uid;
    private Object upgradeStatus;

    public HubUpgradeEvent(String text, long time, int value, int value3) {
    }

    public int getCmd() {
        return cmd;
    }

    public List<HubUpgradeState> getHubUpgradeStates() {
        return hubUpgradeStates;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    public Object getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setCmd(int value) {
        this.cmd = value;
    }
}
