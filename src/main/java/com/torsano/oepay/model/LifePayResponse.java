/*
 * Response model with a single public url string field.
 */
package com.torsano.oepay.model;

public class LifePayResponse {
    public String url;
}
