/*
 * Request body that carries only an email, set once through the constructor.
 */
package com.torsano.jalrevio.models.orivibo;

public class OrvCheckRegistRequest {
    public String email;

    public OrvCheckRegistRequest(String email) {
        this.email = email;
    }
}
