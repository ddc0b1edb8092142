package com.torsano.jalrevio.models;

import java.io.Serializable;

public class Evaluation implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
