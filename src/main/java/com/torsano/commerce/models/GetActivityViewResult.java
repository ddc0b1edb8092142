/*
 * Carries an activity id and an int type as public fields.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

@Keep
public class GetActivityViewResult extends BaseModel{
    public int activityId;
    public int type;
}
