/*
 * Public fields describing an order checked before payment, read and written directly with no
 * accessors.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class PayCheckOrderModel extends BaseModel {
    public String businessId;		// 业务编号（00：普通订单，01：中奖订单）
    public String totalOrderAmount;		//订单合计金额
    public String realPayAmount;		//实付金额
    /**
     * The only int here; the other amounts are Strings.
     */
    public int myBalance;		// 我的余额（单位：元）
    public String myIntegral;		//我的积分
    public String orderNo;		//订单编号
    public String orderName;		//订单名称
    public String orderStatus;		//订单状态（0：未审核，1：开始执行，2：暂停执行，3：执行终止）
}
