/*
 * Holds one int collect count, 0 until setCollectCount stores a value.
 */
package com.torsano.jalrevio.models;

public class MyCollectCount {
    /**
     * 收藏数量
     */
    private int collectCount;

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
