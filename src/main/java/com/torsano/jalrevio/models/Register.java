/*
 * Read-only pair of a did string and a user id string.
 */
package com.torsano.jalrevio.models;

public class Register {
    private String did;
    private String userId;

    public String getDid() {
        return did;
    }

    public String getUserId() {
        return userId;
    }
}
