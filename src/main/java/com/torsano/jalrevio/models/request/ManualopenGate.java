/*
 * Adds a park number, a gate number and a plate string to BaseParkRequest. Each is read and
 * written through a plain getter and setter with no checks.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.base.BaseParkRequest;

public class ManualopenGate extends BaseParkRequest {
    private int park;
    private int gate;

    public int getPark() {
        return park;
    }

    public void setPark(int park) {
        this.park = park;
    }

    public int getGate() {
        return gate;
    }

    public void setGate(int gate) {
        this.gate = gate;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    private String plate;
}
