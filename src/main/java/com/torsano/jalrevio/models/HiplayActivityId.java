/*
 * Read-only holder of one activity id string, null until set.
 */
package com.torsano.jalrevio.models;

public class HiplayActivityId {
    private String activityId;

    public String getActivityId() {
        return activityId;
    }
}
