/*
 * Carries a single int park value on top of BaseModel, through a plain getter and setter.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class OCard extends BaseModel{
    private int park;
    public int getPark() {
        return park;
    }
    public void setPark(int park) {
        this.park = park;
    }
}
