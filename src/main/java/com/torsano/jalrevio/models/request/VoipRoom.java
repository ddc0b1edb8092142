/*
 * Holds one room string, written by its setter and never read in this class.
 */
package com.torsano.jalrevio.models.request;

public class VoipRoom {
    private String room;

    public void setRoom(String room) {
        this.room = room;
    }
}
