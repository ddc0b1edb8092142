/*
 * Public-field model holding an activity id and an int type, both 0 until assigned.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class GetActivityViewResult extends BaseModel {
    public int type;
    public int activityId;
}
