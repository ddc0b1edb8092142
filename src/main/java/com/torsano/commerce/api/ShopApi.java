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

import reactive.ApiCall;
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
    ApiCall<BaseResponse<ShopModel>> collectShopByScan(@Body GetShopRequest request);

    /**
     * 通过ID获取商户信息
     */
    @POST("getShopDetail")
    ApiCall<BaseResponse<ShopModel>> getShopDetail(@Body GetShopRequest request);


    /**
     * 商户分类列表
     */
    @POST("getShopCategoryList")
    ApiCall<BaseResponse<List<CouponType>>> getShopCategoryList(@Body CouponFilterRequest request);

    /**
     * 领取优惠券
     */
    @POST("receive")
    ApiCall<BaseResponse<Integer>> receiveCoupon(@Body GetCouponRequest request);

    /**
     * 获取红包列表
     */
    @POST("getRedList")
    ApiCall<BaseResponse<List<AroundCouponDetail.RedInfo>>> getRedList(@Body GetCouponRequest request);

    /**
     * 获取商户优惠券列表
     */
    @POST("getShopRedList")
    ApiCall<BaseResponse<List<AroundCouponDetail.RedInfo>>> getShopRedList(@Body GetCouponRequest request);

    /**
     * 红包详情
     */
    @POST("getRedDetail")
    ApiCall<BaseResponse<AroundCouponDetail>> getRedDetail(@Body GetCouponRequest request);

    /**
     * 收藏、取消收藏商户
     */
    @POST("collect")
    ApiCall<BaseResponse<Integer>> collectShop(@Body CollectShopRequest request);


    /// 商品

    /**
     * 商品详情
     */
    @POST("getProductDetail")
    ApiCall<BaseResponse<ProductDetail>> getProductDetail(@Body ProductDetailRequest request);

    /**
     * 商户商品列表
     */
    @POST("getProductListByPage")
    ApiCall<BaseResponse<List<ProductDetail>>> getProductListByPage(@Body GetProductListRequest request);

}
