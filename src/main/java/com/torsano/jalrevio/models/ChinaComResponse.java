package com.torsano.jalrevio.models;

public class ChinaComResponse {
    private String list;

    public String getList() {
        return list;
    }
}
