/*
 * Withdrawal request whose constructor sets all four fields. drawcashAmount is a double, so a
 * value such as 0.1 is stored as a binary approximation.
 */
package com.torsano.jalrevio.models.request;

public class DrawcashApplyRequest {
    public String xid;
    public double drawcashAmount;
    public String alipayAccount;
    public String alipayRealName;

    public DrawcashApplyRequest(String xid, double drawcashAmount, String alipayAccount, String alipayRealName) {
        this.xid = xid;
        this.drawcashAmount = drawcashAmount;
        this.alipayAccount = alipayAccount;
        this.alipayRealName = alipayRealName;
    }
}
