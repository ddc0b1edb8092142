package com.zenlavex.homemate.event;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class EnableSceneServiceEvent extends BaseEvent {
    private String sceneNo;

    public EnableSceneServiceEvent(int cmd, long serial, int result, String sceneNo) {
        super(cmd, serial, result);
        this.sceneNo = sceneNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }
}
