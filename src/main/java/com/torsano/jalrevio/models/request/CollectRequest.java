/*
 * Two constructors cover two shapes: one by objectId and collectType, the other by collectId
 * alone. Neither sets userId, which stays null unless assigned.
 */
package com.torsano.jalrevio.models.request;

public class CollectRequest extends MeCountRequest {
    public String objectId;
    public String collectId;  // 商品为prdCode
    public String userId;
    public Integer collectType; // 1商品 2地址 4商家 5抢购 6活动 7实惠集

    public CollectRequest(String xid, String objectId, Integer collectType) {
        this.setXid(xid);
        this.objectId = objectId;
        this.collectType = collectType;
    }

    public CollectRequest(String xid, String collectId) {
        this.setXid(xid);
        this.collectId = collectId;
    }
}
