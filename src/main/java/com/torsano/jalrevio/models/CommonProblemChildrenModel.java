/*
 * One common question with its type, text and resolvent. cancelPraise is a nullable Integer,
 * unlike the int isHot, so it can be absent.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class CommonProblemChildrenModel extends BaseModel{

    public String requestId;
    public String requestTypeId;
    public String requestTypeName;
    public String requestName;
    public String resolvent;
    public Integer cancelPraise;
    public int isHot;
    public long uv;
}
