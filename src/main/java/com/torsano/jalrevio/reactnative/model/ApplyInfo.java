package com.torsano.jalrevio.reactnative.model;

/**
 * Push extras of a house-member application: who applied, for which room.
 */
public class ApplyInfo {
    private String applyUserId;
    private String roomCode;

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getRoomCode() {
        return roomCode;
    }
}
