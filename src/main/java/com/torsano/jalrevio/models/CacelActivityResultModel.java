/*
 * Result of cancelling an activity, with status and detail as strings.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class CacelActivityResultModel extends BaseModel{
    public String status;
    public String detail;
}
