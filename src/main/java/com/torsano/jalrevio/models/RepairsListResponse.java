package com.torsano.jalrevio.models;

public class RepairsListResponse {
    private int id;

    public int getId() {
        return id;
    }
}
