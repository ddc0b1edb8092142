/*
 * Carries a hub request's result with an int authority and a room id; no uid is passed to the base
 * event.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class ModifyAuthroityRoomEvent extends BaseEvent {
    private int authority;
    private String roomId;

    /**
     * The authority value is stored as given; its allowed values are not checked here.
     */
    public ModifyAuthroityRoomEvent(int cmd, long serial, int result, int authority, String roomId) {
        super(cmd, serial, result);
        this.authority = authority;
        this.roomId = roomId;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
