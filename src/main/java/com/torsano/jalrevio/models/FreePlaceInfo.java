/*
 * Read-only holder of one free count; nothing in the class sets it.
 */
package com.torsano.jalrevio.models;

public class FreePlaceInfo {
    private int free;

    public int getFree() {
        return free;
    }
}
