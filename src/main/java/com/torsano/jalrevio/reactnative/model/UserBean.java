package com.torsano.jalrevio.reactnative.model;

public class UserBean {
    private Object roomCode;

    public Object getRoomCode() {
        return roomCode;
    }
}
