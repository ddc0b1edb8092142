/*
 * Holds one public int result count, zero until assigned, nothing else.
 */
package com.torsano.jalrevio.models;

public class ResCount {

    public int resultCount;
}
