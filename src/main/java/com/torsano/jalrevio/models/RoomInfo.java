/*
 * Read-only room record of code, name, telephone and building, all kept as text. It implements
 * Serializable, so it can be written to an object stream, and with no setters its fields are
 * filled only by reflection.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private String roomCode;
    private String roomName;
    private String telephone;
    private String building;

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getBuilding() {
        return building;
    }
}
