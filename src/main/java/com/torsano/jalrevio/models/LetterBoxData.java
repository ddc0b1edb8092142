/*
 * Wraps a list of LetterBox entries under the name rooms, with a plain getter and setter.
 */
package com.torsano.jalrevio.models;

import com.torsano.greendao.LetterBox;

import java.util.List;

public class LetterBoxData {

    private List<LetterBox> rooms;

    public List<LetterBox> getRooms() {
        return rooms;
    }

    public void setRooms(List<LetterBox> rooms) {
        this.rooms = rooms;
    }
}
