/*
 * Shop list query whose eight fields are all package-private Strings with a public getter and
 * setter each. There is no constructor, so every field is null until its setter is called.
 */
package com.torsano.jalrevio.models.request;

public class ShopListRequest {
    /**
     * categoryId, advertId and unitAreaId are independent filters; nothing here requires any of
     * them or checks them against each other.
     */
    String categoryId;
    /**
     * The paging values are Strings, not ints, so any format check happens wherever they are read,
     * not here.
     */
    String pageSize;
    String pageNumber;
    String advertId;
    String unitAreaId;
    /**
     * filtrateType is stored as given and not checked against any set of allowed values.
     */
    String filtrateType;
    String lng;//经度
    String lat;//纬度

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getUnitAreaId() {
        return unitAreaId;
    }

    public void setUnitAreaId(String unitAreaId) {
        this.unitAreaId = unitAreaId;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getFiltrateType() {
        return filtrateType;
    }

    public void setFiltrateType(String filtrateType) {
        this.filtrateType = filtrateType;
    }
}
