package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

/**
 * Wraps a list of ParkInfo entries in a BaseModel, with a getter, a setter and a toString.
 */
public class Parks extends BaseModel {

    private List<ParkInfo> parks;

    public List<ParkInfo> getParks() {
        return parks;
    }

    public void setParks(List<ParkInfo> parks) {
        this.parks = parks;
    }

    @Override
    public String toString() {
        // Delegates to the list's own toString, which prints each ParkInfo in turn; a null list
        // gives Parks{parks=null}.
        return "Parks{" +
                "parks=" + parks +
                '}';
    }
}
