package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

/**
 * One activity type, given as a dictionary value and its display name.
 */
public class ActivityTypeModel extends BaseModel {

    public String dictValue;
    public String dictName;
}
