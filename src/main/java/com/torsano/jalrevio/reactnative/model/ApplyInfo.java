package com.torsano.jalrevio.reactnative.model;

public class ApplyInfo {
    private Object applyUserId;
    private Object roomCode;

    public Object getApplyUserId() {
        return applyUserId;
    }

    public Object getRoomCode() {
        return roomCode;
    }
}
