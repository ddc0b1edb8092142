package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.CouponInfoReponse;
import com.torsano.jalrevio.models.CardItem;

import java.util.List;
import java.util.Map;

import f.c_2;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 优惠券相关接口
 */
public interface CouponApi {

    /**
     * 获取用户统计优惠券接口
     *
     * @param xid xid
     * @return {@link BaseResponse}
     */
    @GET("queryUserStatisticalCoupons")
    c_2<BaseResponse<List<CardItem>>> fetchCouponStatistics(
            @Query("xid") String xid
    );

    /**
     * 获取用户优惠券列表
     *
     * @param couponQuery 优惠券查询参数
     * @return {@link BaseResponse}
     */
    @GET("getCouponsByXid")
    c_2<BaseResponse<List<CouponInfoReponse>>> fetchCouponsByXid(
            @QueryMap Map couponQuery
    );
}
