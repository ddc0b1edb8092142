/*
 * Wraps a list of RentBillInfo charges; the setter stores the given list reference and the getter
 * returns that same reference.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class CarBillResponse {
    private List<RentBillInfo> charges;

    public List<RentBillInfo> getCharges() {
        return charges;
    }

    public void setCharges(List<RentBillInfo> charges) {
        this.charges = charges;
    }
}
