/*
 * Payload for creating or editing an activity, extending BaseRequest, with a toString that renders
 * every field.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class CreateActivityRequest extends BaseRequest {
    public Integer activityId;
    public Integer status=-1; // 0:保存 1:发布 -1:还在编辑状态
    public String activityName;
    /**
     * Optional text fields such as coverImage, the coordinates and the address codes start as
     * empty strings rather than null, so toString prints '' for them when they are left unset.
     */
    public String coverImage="";
    public Integer typeId;
    public String address;
    public String lng="";
    public String lat="";
    /**
     * The time fields are boxed Long and stay null until set.
     */
    public Long beginTime;
    public Long endTime;
    public Long joinEndTime;
    public String telephone;
    public String holdInfo;
    public String gatherAddress="";
    public String gatherLng="";
    public String gatherLat="";
    public Long gatherTime;
    public String addressCode="";
    public String addressName="";
    public String gatherAddressCode="";
    public String gatherAddressName="";
    public Integer showType; //  0:使用模板 1:自定义
    public String textImageJson="";
    public Integer minNumber;
    public Integer maxNumber;
    public Integer scopeType;
    public Integer joinIsAudit;
    /**
     * A primitive int, so it defaults to 0 rather than null, unlike the boxed Integer fields
     * above.
     */
    public int unitId;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and unset boxed values print as null. A fresh
        // instance begins CreateActivityRequest{activityId=null, status=-1, activityName='null',
        // coverImage='' and ends with unitId=0}.
        return "CreateActivityRequest{" +
                "activityId=" + activityId +
                ", status=" + status +
                ", activityName='" + activityName + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", typeId=" + typeId +
                ", address='" + address + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", joinEndTime=" + joinEndTime +
                ", telephone='" + telephone + '\'' +
                ", holdInfo='" + holdInfo + '\'' +
                ", gatherAddress='" + gatherAddress + '\'' +
                ", gatherLng='" + gatherLng + '\'' +
                ", gatherLat='" + gatherLat + '\'' +
                ", gatherTime=" + gatherTime +
                ", addressCode='" + addressCode + '\'' +
                ", addressName='" + addressName + '\'' +
                ", gatherAddressCode='" + gatherAddressCode + '\'' +
                ", gatherAddressName='" + gatherAddressName + '\'' +
                ", showType=" + showType +
                ", textImageJson='" + textImageJson + '\'' +
                ", minNumber=" + minNumber +
                ", maxNumber=" + maxNumber +
                ", scopeType=" + scopeType +
                ", joinIsAudit=" + joinIsAudit +
                ", unitId=" + unitId +
                '}';
    }
}
