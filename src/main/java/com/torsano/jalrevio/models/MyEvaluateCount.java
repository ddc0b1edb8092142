/*
 * getEvaluateCount and setEvaluateCount read and write the single field unEvaluateCount.
 */
package com.torsano.jalrevio.models;

public class MyEvaluateCount {

    private int unEvaluateCount;

    public int getEvaluateCount() {
        return unEvaluateCount;
    }

    public void setEvaluateCount(int unEvaluateCount) {
        this.unEvaluateCount = unEvaluateCount;
    }
}
