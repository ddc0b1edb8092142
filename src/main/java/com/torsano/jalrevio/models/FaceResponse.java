/*
 * Read-only response with an md5 string, a reason_type string and a boolean result, which is false
 * by default.
 */
package com.torsano.jalrevio.models;

public class FaceResponse {
    private String md5;
    private String reason_type;
    private boolean result;

    public String getMd5() {
        return md5;
    }

    public String getReason_type() {
        return reason_type;
    }

    public boolean getResult() {
        return result;
    }
}
