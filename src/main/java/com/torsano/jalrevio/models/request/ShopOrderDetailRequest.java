/*
 * Order detail request identified by orderId or orderNo; both constructors set xid.
 */
package com.torsano.jalrevio.models.request;

public class ShopOrderDetailRequest {
    /*{“xid”:XID,”orderId”:1,”orderNo”:””}”*/

    private String xid;
    private int orderId;//		Y		pos		订单id  type为1 且pos为1时用orderId，其余用orderNo
    private String orderNo;

    public ShopOrderDetailRequest(String xid, int id, String No) {
        this.xid = xid;
        this.orderId = id;
        this.orderNo = No;
    }

    /**
     * Leaves orderNo null, so only orderId identifies the order.
     */
    public ShopOrderDetailRequest(String xid, int id) {
        this.xid = xid;
        this.orderId = id;
    }
}
