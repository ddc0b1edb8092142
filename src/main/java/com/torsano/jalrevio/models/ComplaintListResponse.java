package com.torsano.jalrevio.models;

public class ComplaintListResponse {
    private int id;

    public int getId() {
        return id;
    }
}
