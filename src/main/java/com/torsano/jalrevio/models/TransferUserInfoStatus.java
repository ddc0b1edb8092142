/*
 * Read-only pair of telephone and status text, filled only by reflection.
 */
package com.torsano.jalrevio.models;

public class TransferUserInfoStatus {
    private String telephone;
    private String status;

    public String getTelephone() {
        return telephone;
    }

    public String getStatus() {
        return status;
    }
}
