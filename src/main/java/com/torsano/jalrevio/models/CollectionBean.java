/*
 * Read-only entry for one collected object: its objectId and objectName, the collectId of the
 * collect record and an int status.
 */
package com.torsano.jalrevio.models;

public class CollectionBean {
    private String objectId;
    private String objectName;
    private String collectId;
    private int status;

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getCollectId() {
        return collectId;
    }

    public int getStatus() {
        return status;
    }
}
