/*
 * Read-only pair of text fields, sn and mac, filled only by reflection.
 */
package com.torsano.jalrevio.models;

public class TvBoxBean {
    private String sn;
    private String mac;

    public String getSn() {
        return sn;
    }

    public String getMac() {
        return mac;
    }
}
