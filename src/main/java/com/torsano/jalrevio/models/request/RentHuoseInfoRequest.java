/*
 * Holds token, from and id; the two-argument constructor sets from to 1, while the no-argument one
 * leaves it 0.
 */
package com.torsano.jalrevio.models.request;

public class RentHuoseInfoRequest {

    public String token;
    public int from;
    public int id;

    public RentHuoseInfoRequest(int id, String token) {
        this.id = id;
        this.token = token;
        this.from = 1;
    }

    public RentHuoseInfoRequest() {

    }
}
