/*
 * Named time period made of a title and begin and end times held as longs. Setters return this, so
 * calls can be chained, as in new ElevatorSection(t, a, b).setTitle(x).setEndTime(c).
 */
package com.torsano.jalrevio.models;

/**
 * 时间段
 */
public class ElevatorSection {

    private String title;//描述

    private long beginTime;//开始时间

    private long endTime;//结束时间

    /**
     * Does not check that beginTime is no later than endTime, so a reversed or empty range is
     * stored as given.
     */
    public ElevatorSection(String title, long beginTime, long endTime) {
        this.title = title;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public ElevatorSection setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public ElevatorSection setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public ElevatorSection setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }
}
