/*
 * Public-field request whose constructor presets from to 1; the other fields keep their defaults.
 */
package com.torsano.jalrevio.models.request;

public class RentHouseUpdateRequest {
    public String token;
    public int from;
    public int id;
    public int type;
    public String reason;

    public RentHouseUpdateRequest() {
        this.from = 1;
    }
}
