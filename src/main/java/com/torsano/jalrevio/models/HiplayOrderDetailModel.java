package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

/**
 * joinCost and totalAmount are strings, so they must be parsed before any arithmetic.
 */
public class HiplayOrderDetailModel extends BaseModel {
	public String activityCode; //活动code
	public String activityName; //活动名称
	public String coverImage; //活动图片
	public int buyCount; //购买数量
	public String units; //单位
	public String joinCost; //参与费用
	public String totalAmount; //总额
	public String orderStatus; //订单状态
	/**
	 * Kept as a String, while orderId is an int.
	 */
	public String hiplayActivityId;
	public int orderId; //订单id
	public String orderNo; //订单编号
	public int joinStatus; //参与状态
	public long payTime; //订单支付时间
	public long createTime; //创建时间
	public long timeNow; //系统当前时间，用于判断是否过期
}
