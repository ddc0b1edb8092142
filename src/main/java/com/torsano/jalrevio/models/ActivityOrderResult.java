/*
 * Result of placing an activity order: the order number and id, with status and detail as strings.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class ActivityOrderResult extends BaseModel{
    public String orderNo;
    public String detail;
    public String status;
    public int orderId;
}
