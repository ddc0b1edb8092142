/*
 * List request for collected items, filtered by collect type and object type.
 */
package com.torsano.jalrevio.models.request;

public class CollectListRequest extends MeCountRequest {
    public int collectType; // 收藏类型(1商品,2地址,4商家,5抢购,6活动,7实惠集)
    public String objectType;
    public String maxCollectId; // 上拉加载时传
    /**
     * The constructor never sets pageNumber, so it stays 0 unless assigned afterwards.
     * maxCollectId carries the paging position on pull-up loads.
     */
    public int pageNumber; // 分页起始pageNumber
    public int pageSize; // 分页每页显示条数(10)

    public CollectListRequest(int collectType, String objectType, String xid, String maxCollectId, int pageSize) {
        this.collectType = collectType;
        this.objectType = objectType;
        this.setXid(xid);
        this.maxCollectId = maxCollectId;
        this.pageSize = pageSize;
    }
}
