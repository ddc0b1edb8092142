package com.zenlavex.homemate.event;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class DeleteGroupEvent extends BaseEvent {
    private String groupId;

    public DeleteGroupEvent(String uid, String groupId, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
