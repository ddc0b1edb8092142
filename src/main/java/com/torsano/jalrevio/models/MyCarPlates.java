/*
 * Wraps a list of MyCarPlate entries with a plain getter and setter.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class MyCarPlates extends BaseModel {
    private List<MyCarPlate> plates;

    public List<MyCarPlate> getPlates() {
        return plates;
    }

    public void setPlates(List<MyCarPlate> plates) {
        this.plates = plates;
    }
}
