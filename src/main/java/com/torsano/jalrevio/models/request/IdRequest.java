/*
 * Carries one integer id, fixed by the constructor, with no getter or setter.
 */
package com.torsano.jalrevio.models.request;

public class IdRequest {
    private int id;

    public IdRequest(int id) {
        this.id = id;
    }
}
