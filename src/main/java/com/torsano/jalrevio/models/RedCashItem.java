/*
 * Public counters and two money totals, with no accessors; unset counts read 0 and the double
 * totals read 0.0.
 */
package com.torsano.jalrevio.models;

public class RedCashItem {
    public int noReceiveMoneyCount;         //未拆红包数
    public int noReceiveCouponCount;         //未领券数
    public int receiveMoneyCount;               //已拆现金红包数
    public int receiveCouponCount;              //已领券数
    public int usableCouponCount;               //可用券数
    public double sumMoney;                               //已拆现金红包总金额
    public int receiveBestCount;                    //最佳红包数
    public double usableMoney;                             //我的余额
}
