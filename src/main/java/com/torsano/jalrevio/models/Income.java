/*
 * Holds one income or expense record with public fields and read-only getters; giveCash is a
 * String rather than a number and actTime is a long, so callers do their own parsing and
 * formatting.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

/**
 * 收支明细详情
 */
public class Income extends BaseModel {
    public String id;
    public String objectId;
    public String cashType;
    public String recordName;
    public String giveCash;
    public long actTime;
    public String orderNo;

    public String getId() {
        return id;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getCashType() {
        return cashType;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getGiveCash() {
        return giveCash;
    }

    public long getActTime() {
        return actTime;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
