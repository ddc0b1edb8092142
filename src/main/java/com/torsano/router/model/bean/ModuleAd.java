/*
 * Holds one home-module advert: what it is, the images it shows, and where tapping leads, given as
 * a link, a function id, or id strings for activities, merchants and products. It also carries a
 * head-line id, a show flag and comment, share and praise counts. Only the id, type, merchant and
 * product ids and head-line id have setters, so these alone can be changed after the values
 * arrive.
 */
package com.torsano.router.model.bean;

/**
 * An advert of a home module and what it opens.
 */
public class ModuleAd extends BaseBean {

    private static final long serialVersionUID = 1L;

    private int advertId;
    private String advertName;
    private String advertType;
    private int imageType;
    /**
     * There are three separate image fields; this class does not choose between them, and
     * imageType is only stored alongside them.
     */
    private String image;
    private String image1;
    private String image2;
    private String linkUrl;
    private String functionId;
    /**
     * The ids are kept as one string each; nothing here splits or checks them.
     */
    private String activityIds;
    private String merchantIds;
    private String productIds;
    /**
     * This is an int, unlike the string id fields, so a missing value reads as 0.
     */
    private int unitHeadLineId;
    private int isShowAdvert;
    private int commentCount;
    private int shareCount;
    private int praiseCount;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getAdvertName() {
        return advertName;
    }

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public int getImageType() {
        return imageType;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getActivityIds() {
        return activityIds;
    }

    public String getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(String merchantIds) {
        this.merchantIds = merchantIds;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public int getUnitHeadLineId() {
        return unitHeadLineId;
    }

    public void setUnitHeadLineId(int unitHeadLineId) {
        this.unitHeadLineId = unitHeadLineId;
    }

    public int getIsShowAdvert() {
        return isShowAdvert;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
