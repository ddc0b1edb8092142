/*
 * Read-only wrapper of one int index; ParkInfo holds a list of these.
 */
package com.torsano.jalrevio.models;

public class RateInfo {
    private int index;

    public int getIndex() {
        return index;
    }
}
