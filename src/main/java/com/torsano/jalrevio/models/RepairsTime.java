/*
 * Read-only set of four int values: interval time, start time, end time and day. With no setters,
 * each field stays 0 unless something fills it by reflection.
 */
package com.torsano.jalrevio.models;

public class RepairsTime {
    private int intervalTime;
    private int endTime;
    private int startTime;
    private int day;

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDay() {
        return day;
    }
}
