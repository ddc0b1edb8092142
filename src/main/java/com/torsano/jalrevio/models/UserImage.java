/*
 * Wraps a single public image string in a BaseModel subclass.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class UserImage extends BaseModel {
    public String image;


}
