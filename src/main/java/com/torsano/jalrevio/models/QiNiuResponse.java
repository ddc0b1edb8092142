/*
 * Read-only pair of a token string and a domain string.
 */
package com.torsano.jalrevio.models;

public class QiNiuResponse {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
