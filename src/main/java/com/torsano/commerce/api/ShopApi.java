package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.commerce.models.CouponType;
import com.torsano.commerce.models.ProductDetail;
import com.torsano.commerce.models.ShopModel;
import com.torsano.commerce.models.request.CollectShopRequest;
import com.torsano.commerce.models.request.CouponFilterRequest;
import com.torsano.commerce.models.request.GetCouponRequest;
import com.torsano.commerce.models.request.GetProductListRequest;
import com.torsano.commerce.models.request.GetShopRequest;
import com.torsano.commerce.models.request.ProductDetailRequest;

import java.util.List;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 商户
 */

public interface ShopApi {

    /**
     * 通过扫码获取商户信息
     */
    @POST("collectShopByScan")
    Observable<BaseResponse<ShopModel>> collectShopByScan(@Body GetShopRequest request);

    /**
     * 通过ID获取商户信息
     */
    @POST("getShopDetail")
    Observable<BaseResponse<ShopModel>> getShopDetail(@Body GetShopRequest request);


    /**
     * 商户分类列表
     */
    @POST("getShopCategoryList")
    Observable<BaseResponse<List<CouponType>>> getShopCategoryList(@Body CouponFilterRequest request);

    /**
     * 领取优惠券
     */
    @POST("receive")
    Observable<BaseResponse<Integer>> receiveCoupon(@Body GetCouponRequest request);

    /**
     * 获取红包列表
     */
    @POST("getRedList")
    Observable<BaseResponse<List<AroundCouponDetail.RedInfo>>> getRedList(@Body GetCouponRequest request);

    /**
     * 获取商户优惠券列表
     */
    @POST("getShopRedList")
    Observable<BaseResponse<List<AroundCouponDetail.RedInfo>>> getShopRedList(@Body GetCouponRequest request);

    /**
     * 红包详情
     */
    @POST("getRedDetail")
    Observable<BaseResponse<AroundCouponDetail>> getRedDetail(@Body GetCouponRequest request);

    /**
     * 收藏、取消收藏商户
     */
    @POST("collect")
    Observable<BaseResponse<Integer>> collectShop(@Body CollectShopRequest request);


    /// 商品

    /**
     * 商品详情
     */
    @POST("getProductDetail")
    Observable<BaseResponse<ProductDetail>> getProductDetail(@Body ProductDetailRequest request);

    /**
     * 商户商品列表
     */
    @POST("getProductListByPage")
    Observable<BaseResponse<List<ProductDetail>>> getProductListByPage(@Body GetProductListRequest request);

}
