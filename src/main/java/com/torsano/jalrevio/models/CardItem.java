/*
 * Counts for one couponsType, held as ints: sumCount, userCount and noUserCount.
 */
package com.torsano.jalrevio.models;

public class CardItem {
    public int couponsType;
    public int noUserCount;
    public int sumCount; // 总量
    public int userCount;
}
