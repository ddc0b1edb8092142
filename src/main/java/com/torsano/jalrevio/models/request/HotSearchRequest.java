package com.torsano.jalrevio.models.request;

public class HotSearchRequest {
    String searchType; // 搜索热词类型 （0:热搜词  1:搜索历史 ）
    String pageNumber; // 分页起始
    String pageSize; // 分页每页条数
    String unitAreaId; // 小区ID
    String moduleType; // 模块类型（9 商家 、11 地址 、 12 商品、 13 活动）

    /**
     * Five String parameters with moduleType last. They all share one type, so only their order
     * keeps them apart.
     */
    public HotSearchRequest(String searchType, String pageNumber, String pageSize, String unitAreaId ,String moduleType){
        this.searchType=searchType;
        this.pageNumber=pageNumber;
        this.pageSize=pageSize;
        this.unitAreaId=unitAreaId;
        this.moduleType=moduleType;
    }
}
