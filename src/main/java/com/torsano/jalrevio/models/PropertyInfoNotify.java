/*
 * Pairs a room code with an int show value, through plain getters and setters.
 */
package com.torsano.jalrevio.models;

public class PropertyInfoNotify {
    private String roomCode;
    /**
     * An int, not a boolean; unset it reads 0.
     */
    private int show;

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
