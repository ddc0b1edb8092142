/*
 * Picture entry with a type and uri; the two-argument constructor passes an empty description on,
 * isMainFigure starts false and imagePath starts null.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class UploadPicEntry extends BaseModel {
    public String type;
    public String uri;
    public String imagePath;
    public String description;
    public boolean isMainFigure;

    public UploadPicEntry(String type, String uri) {
        this(type, uri, "");
    }

    public UploadPicEntry(String type, String uri, String description) {
        this.type = type;
        this.uri = uri;
        this.description = description;
    }
}
