/*
 * Holds the ids carried by a notice (advert, merchant, goods and category) together with a notify
 * type string and an int advert type. It only stores and returns values, and the getters do no
 * parsing.
 */
package com.torsano.jalrevio.models;

/**
 * 推送消息
 *
 */

public class SurroundNotify {

    /**
     * advertType is an int that reads 0 until set; its accessors sit above the field declarations.
     */
    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    /*
    * 推荐位ID
    * */
    private String advertId;

    /*
    * 商家ID
    * */
    private String merchantId;


    /**
     * 推送类型 1:push通知 2:系统通知
     */
    private String notify_type;

    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 小二服务 categoryId
     */
    private String categoryId;
    //区分推荐位与直接跳转通知的跳转
    private int advertType;

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * notify_type keeps the underscore in both the field and the accessor names, and it holds the
     * type as a string, so comparisons against it are string comparisons.
     */
    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
