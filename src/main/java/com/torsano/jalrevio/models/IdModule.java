/*
 * Read-only wrapper around one int id, zero when never set.
 */
package com.torsano.jalrevio.models;

public class IdModule {
    private int id;

    public int getId() {
        return id;
    }
}
