package com.torsano.jalrevio.reactnative.model;

/**
 * Detail of a house-member message: the room it is about.
 */
public class UserBean {
    private String roomCode;

    public String getRoomCode() {
        return roomCode;
    }
}
