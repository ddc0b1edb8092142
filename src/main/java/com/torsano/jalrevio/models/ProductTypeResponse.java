/*
 * A bare pair of a public int id and a public name string.
 */
package com.torsano.jalrevio.models;

public class ProductTypeResponse {
    public int id;
    public String name;
}
