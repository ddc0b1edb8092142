/*
 * Read-only summary per object type: the type code, its display name and collectCount, with the
 * count kept as a String rather than a number.
 */
package com.torsano.jalrevio.models;

public class CollectionTypeBean {
    private String objectType;
    private String objectTypeName;
    private String collectCount;

    public String getObjectType() {
        return objectType;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public String getCollectCount() {
        return collectCount;
    }
}
