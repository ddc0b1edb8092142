/*
 * Response model that carries one activity's details as public fields on top of BaseModel.
 * Schedule times are longs, coordinates are strings and costs are floats, and the same object also
 * holds the viewer's join, follow and order state.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class ActivityBasicInoModel extends BaseModel {
    public long timeNow;
    public int activityId;
    public String activityName;
    public String activityCode;
    public String holdInfo;
    public float cost;
    public String units;
    public String image;
    public String createUser;
    public long createTime;
    public String address;
    public String lat;
    public String lng;
    public long beginTime;
    public long endTime;
    public String gatherAddress;
    public long gatherTime;
    public float joinCost;
    public int needUser;
    public String supportRemark;
    public String coverImage;
    public String auditReason;
    public long auditTime;
    public String telephone;
    public String support;
    public long joinEndTime;
    /**
     * isJoin and isAttention are int flags, unlike myself below, which is a boolean.
     */
    public int isJoin;
    public int isAttention;
    public int attentionCount;
    // 0 - 未开始 1 - 已开始 2 - 已结束 3 - 已经报名
    public int status;
    public int orderId;
    public String orderNo;
    public int imageWidth;
    public int imageHeight;
    public String gatherLat;
    public String gatherLng;
    /**
     * Starts at -1 rather than 0, so an instance that never had this value assigned can be told
     * apart from one that was given 0.
     */
    public int joinIsAudit = -1;
    // 活动是否是自己发布的
    public boolean myself;
    // joinStatus 1- 等待审核  2-审核通过 3-已中签 4-补差付款  5-支付年费  6-已完成 -1 - 预留关键字
    public int joinStatus = -1;
    // 活动已报名的用户数量
    public int applyCount;
    // 活动需要展示的用户数量
    public int showCount;
    // 校园活动添加类型
    public int addType;
}
