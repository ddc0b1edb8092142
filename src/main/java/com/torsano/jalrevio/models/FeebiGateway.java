/*
 * Read-only holder of one account string; nothing in the class assigns it.
 */
package com.torsano.jalrevio.models;

public class FeebiGateway {
    private String account;

    public String getAccount() {
        return account;
    }
}
