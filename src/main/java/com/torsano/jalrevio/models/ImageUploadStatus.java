/*
 * Carries two public booleans, roomPicturesOK and firePicturesOK, both false by default.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class ImageUploadStatus extends BaseModel {
    public boolean roomPicturesOK;
    public boolean firePicturesOK;
}
