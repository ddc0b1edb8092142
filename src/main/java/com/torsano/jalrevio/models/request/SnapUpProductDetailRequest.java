/*
 * Extends BaseRequest with public String fields, including yes/no flags held as the text "1" or
 * "0". Every field other than adId is assigned directly.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class SnapUpProductDetailRequest extends BaseRequest {

    /**
     * 所属于的商品id
     */
    public String productId;
    public String adId;//商品id
    public String value;
    public String time;
    public String type;//商品类型
    public String unitName;
    public String productType;
    public String isSupplement ;//是否补点赞1是0否
    public String isPraise; //是否有此人点过赞 有此人点过赞1是0否
    public String userId;
    public String userName;

    public SnapUpProductDetailRequest(){

    }

    /**
     * Sets only adId; the other fields stay null until assigned.
     */
    public SnapUpProductDetailRequest(String adId){
        this.adId=adId;
    }
}
