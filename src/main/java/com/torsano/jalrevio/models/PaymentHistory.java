/*
 * Public fields for one payment record, with no accessors and no BaseModel parent.
 */
package com.torsano.jalrevio.models;

public class PaymentHistory{
    /**
     * An int here, while PayCheckOrderModel keeps businessId as a String.
     */
    public int businessId;
    public String amount;
    public String orderNo;		// 订单号码
    public String orderName;		// 订单名称
    public int payTypeName;		// 订单支付类型（0：线下支付，1：oe币支付，2：积分支付，3：支付宝支付，4：微信支付）
    public String payTime;
}
