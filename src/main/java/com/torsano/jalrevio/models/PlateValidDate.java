/*
 * Read-only validity record for a plate: status, td, rate, end and extra as strings and begin as
 * an int.
 */
package com.torsano.jalrevio.models;

public class PlateValidDate {
    private String status;
    private String td;
    private String rate;
    /**
     * begin is an int while end is a string, so comparing the two needs a conversion first.
     */
    private int begin;
    private String end;
    private String extra;

    public String getStatus() {
        return status;
    }

    public String getTd() {
        return td;
    }

    public String getRate() {
        return rate;
    }

    public int getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getExtra() {
        return extra;
    }
}
