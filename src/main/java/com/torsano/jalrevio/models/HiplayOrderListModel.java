package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

/**
 * Holds a subset of the HiplayOrderDetailModel fields. The two classes share no parent, so a field
 * added to one is absent from the other.
 */
public class HiplayOrderListModel extends BaseModel {
    public String activityCode; //活动code
    public String activityName; //活动名称
    public String coverImage; //活动图片
    public int buyCount; //购买数量
    public String units; //单位
    public String joinCost; //参与费用
    public String totalAmount; //总额
    public String orderStatus; //订单状态
    public int orderId; //订单id
    public long createTime; //创建时间
}
