/*
 * Shop detail query whose paging values are Strings. Four constructors cover the combinations of
 * an optional userId and optional coordinates; any field a constructor skips stays null.
 */
package com.torsano.jalrevio.models.request;

public class ShopDetailRequest {
    /**
     * The paging fields and the two ids are package-private, while lng and lat are public, so only
     * the coordinates can be changed after construction from outside the package.
     */
    String pageSize;//页大小
    String pageNumber;//页数从0开始
    String userId;//指定用户userId
    String merchantId;//商户ID
    public String lng;
    public String lat;

    /**
     * Sets only merchantId and the paging values; userId, lng and lat stay null. Note that the
     * argument order is merchantId, pageNumber, pageSize.
     */
    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * Five Strings are read as merchantId, pageNumber, pageSize, lng, lat, and userId stays null.
     * With four Strings the next constructor applies instead and reads the fourth as userId.
     */
    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize, String lng, String lat) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.lng = lng;
        this.lat = lat;
    }

    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize, String userId) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.userId = userId;
    }

    /**
     * Sets every field, with userId placed before the coordinates.
     */
    public ShopDetailRequest(String merchantId, String pageNumber, String pageSize, String userId, String lng, String lat) {
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
    }
}
