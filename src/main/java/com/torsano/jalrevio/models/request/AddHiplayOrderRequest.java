/*
 * Order-creation payload extending BaseRequest. All fields are public. Ints default to 0 and
 * strings to null, and amounts, unit price and the test flag are kept as strings rather than
 * numbers.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class AddHiplayOrderRequest extends BaseRequest {
    public int unitId;
    public int hiplayActivityId;
    public String orderName;
    public String orderStatus;
    public String orderType;
    public int buyCount;
    public String payType;
    public String totalAmount;
    public String unitPrice;
    public String isTest;
    public String remark;
}
