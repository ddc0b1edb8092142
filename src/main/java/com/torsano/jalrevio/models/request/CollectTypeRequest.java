package com.torsano.jalrevio.models.request;

public class CollectTypeRequest extends MeCountRequest {
    public int collectType; // 1商品 2地址 4商家 5抢购 6活动 7实惠集

    /**
     * Any int is accepted, with no check against the listed type codes.
     */
    public CollectTypeRequest(int collectType, String xid) {
        this.collectType = collectType;
        this.setXid(xid);
    }
}
