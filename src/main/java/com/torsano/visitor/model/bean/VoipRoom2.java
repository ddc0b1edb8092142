package com.torsano.visitor.model.bean;

/**
 * The room a visitor call went to.
 */
public class VoipRoom2 {
    private String room;

    public VoipRoom2 setRoom(String room) {
        this.room = room;
        return this;
    }
}
