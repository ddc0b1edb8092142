/*
 * Holds a single int result in a public field, with no accessors.
 */
package com.torsano.jalrevio.models;

public class CheckItem {
    public int result;
}
