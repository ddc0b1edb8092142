package com.zenlavex.homemate.event;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class DeleteSceneEvent extends BaseEvent {
    private String sceneNo;

    public DeleteSceneEvent(String uid, String sceneNo, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
        this.sceneNo = sceneNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }
}
