/*
 * Read-only pair of a plate and a visitorTime, with the time kept as a string.
 */
package com.torsano.jalrevio.models;

public class CarVisitor {
    private String plate;
    private String visitorTime;

    public String getPlate() {
        return plate;
    }

    public String getVisitorTime() {
        return visitorTime;
    }
}
