/*
 * Serializable, read-only pair of an orderId and the evaluation content text.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class Evaluation implements Serializable {
    private String orderId;
    private String content;

    public String getOrderId() {
        return orderId;
    }

    public String getContent() {
        return content;
    }
}
