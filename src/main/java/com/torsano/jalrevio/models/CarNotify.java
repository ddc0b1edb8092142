/*
 * Read-only car notice holding a message, a plate and a mobile number, all as strings.
 */
package com.torsano.jalrevio.models;

public class CarNotify {
    private String message;
    private String plate;
    private String mobile;

    public String getMessage() {
        return message;
    }

    public String getPlate() {
        return plate;
    }

    public String getMobile() {
        return mobile;
    }
}
