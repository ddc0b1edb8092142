/*
 * Serializable, read-only pair of a building value and its buildName. Being Serializable lets it
 * go into a Bundle or Intent extra.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class BuildingBean implements Serializable {
    private String building;
    private String buildName;

    public String getBuilding() {
        return building;
    }

    public String getBuildName() {
        return buildName;
    }
}
