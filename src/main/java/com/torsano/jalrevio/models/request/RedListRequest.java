/*
 * Builds a paged query for the red list, with longitude and latitude passed as strings and an
 * optional category and city code. Every setter returns the same object, so calls chain, for
 * example new RedListRequest().setXid(x).setPageNo(1).setPageSize(20). Unset strings stay null and
 * unset ints stay 0.
 */
package com.torsano.jalrevio.models.request;

public class RedListRequest {
    String xid;
    int pageNo;
    int pageSize;
    String lng;
    String lat;
    String categoryId;

    public RedListRequest setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public RedListRequest setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public RedListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public RedListRequest setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public RedListRequest setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public RedListRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    /**
     * cityCode is private, while the other fields are package-private and can be set directly by
     * classes in this package. Outside code changes cityCode only through setCityCode.
     */
    private String cityCode;

    public RedListRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }
}
