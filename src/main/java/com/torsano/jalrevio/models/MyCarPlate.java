/*
 * Read-only holder of one plate string, null until set.
 */
package com.torsano.jalrevio.models;

public class MyCarPlate {
    private String plate;

    public String getPlate() {
        return plate;
    }
}
