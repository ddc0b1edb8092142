package com.torsano.visitor.model.bean;

/**
 * The room a visitor call went to.
 */
public class VoipRoom {
    private String room;

    public VoipRoom setRoom(String room) {
        this.room = room;
        return this;
    }
}
