/*
 * Gathers the query values for one page of a product list through setters alone. Fields that are
 * never set keep Java defaults: null for the text ids and for spuId, and 0 for the two page
 * numbers. @Keep keeps the class and its members through code shrinking.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

/**
 * Query of a product list page: by spu, advert or merchant, with sort and paging.
 */
@Keep
public class ProductListRequest {
    private String order;
    /**
     * As an int this is 0 when never set, not absent, so a request always carries some page
     * number.
     */
    private int pageNumber;
    private int pageSize;
    private String sort;
    private String unitId;
    /**
     * Boxed so the spu filter can be left null when the list is queried by advert or merchant
     * instead.
     */
    private Integer spuId;
    private String advertId;
    private String xid;
    private String merchantId;

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setSpuId(Integer spuId) {
        this.spuId = spuId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
