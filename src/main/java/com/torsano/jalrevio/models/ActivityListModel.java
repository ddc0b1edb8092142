/*
 * One row of an activity list, with its identity, location, cover image, status and follow counts.
 * Begin, end and join-deadline times are longs, and each row carries its own timeNow rather than
 * one per list.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class ActivityListModel extends BaseModel {

    public int activityId;
    public String activityName;
    public String activityCode;
    public long beginTime;
    public long endTime;
    public int scopeType;
    public String lat;
    public String lng;
    public String address;
    public String coverImage;
    public long joinEndTime;
    public int status;
    public int attentionCount;
    public int isAttention;
    public boolean myself;
    public long timeNow;
}
