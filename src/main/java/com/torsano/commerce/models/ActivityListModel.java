/*
 * Holds one activity list entry in public fields. @Keep stops code shrinking from renaming or
 * removing them, and the four time values are longs.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

@Keep
public class ActivityListModel extends BaseModel{
    public long beginTime;
    public long endTime;
    public String activityName;
    public int status;
    public String lng;
    public long joinEndTime;
    public int activityId;
    public String activityCode;
    public String address;
    public String coverImage;
    public int scopeType;
    public String lat;
    public  int isAttention;
    public  int attentionCount;
    public long timeNow;
    public boolean myself;
}
