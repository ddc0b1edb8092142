/*
 * Read-only result of an id check: a status string and a native place string.
 */
package com.torsano.jalrevio.models;

public class IdCheckResponse {
    private String status;
    private String nativePlace;

    public String getStatus() {
        return status;
    }

    public String getNativePlace() {
        return nativePlace;
    }
}
