/*
 * Query for a paged product or shop list, filtered by category, shop ids, coupon id and a
 * sensitive-product flag. It has no base class and no xid, and every setter returns this so calls
 * can be chained.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

/**
 * @desc 获取商品 or 商户 列表
 */
@Keep
public class GetProductListRequest {

    private String categoryId;          //	商品类目id
    private String shopIds;             //	商户id
    private String redId;               //	优惠券id
    private String allProductAva;		// 敏感商品隐藏

    /**
     * Primitive ints: an unset page number or size stays 0 rather than null.
     */
    private int pageNo;                //分页
    private int pageSize;		           //每页条数

    public GetProductListRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public GetProductListRequest setAllProductAva(String allProductAva) {
        this.allProductAva = allProductAva;
        return this;
    }

    public GetProductListRequest setShopIds(String shopIds) {
        this.shopIds = shopIds;
        return this;
    }

    public GetProductListRequest setRedId(String redId) {
        this.redId = redId;
        return this;
    }


    public GetProductListRequest setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public GetProductListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

}
