package com.torsano.jalrevio.reactnative.model;

public class ApplyInfo {
    private Object applyUserId;
    private CharSequence roomCode;

    public Object getApplyUserId() {
        return applyUserId;
    }

    public CharSequence getRoomCode() {
        return roomCode;
    }
}
