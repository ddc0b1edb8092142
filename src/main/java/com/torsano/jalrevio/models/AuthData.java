/*
 * Pairs a list of House rooms with a list of Permission rights. The getters return the stored
 * lists themselves, or null when never set.
 */
package com.torsano.jalrevio.models;

import com.torsano.greendao.House;
import com.torsano.greendao.Permission;
import java.util.List;

public class AuthData {
    private List<House> rooms;
    private List<Permission> rights;

    public List<House> getRooms() {
        return rooms;
    }

    public List<Permission> getRights() {
        return rights;
    }
}
