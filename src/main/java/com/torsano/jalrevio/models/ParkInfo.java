/*
 * Parking data: a park string and a list of RateInfo rates behind getters, plus public wifi fields
 * ssid, password, port and gateway ip.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class ParkInfo {
    private String park;
    private List<RateInfo> rates;
    /**
     * These four fields are public with no accessors, so callers read and write them directly.
     */
    public String password;
    public int port;
    public String ssid;
    public String gateway_ip;

    public String getPark() {
        return park;
    }

    public List<RateInfo> getRates() {
        return rates;
    }
}
