/*
 * Holds one markedWords string, readable only through its getter.
 */
package com.torsano.jalrevio.models;

public class ChickenSoupModel {
    private String markedWords;

    public String getMarkedWords() {
        return markedWords;
    }
}
