/*
 * Extends BaseParkRequest with one int park value, which stays 0 until setPark is called.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.base.BaseParkRequest;

public class CarRequest extends BaseParkRequest {
    private int park;

    public int getPark() {
        return park;
    }

    public void setPark(int park) {
        this.park = park;
    }
}
