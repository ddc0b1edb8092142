package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.CouponInfoReponse;
import com.torsano.jalrevio.models.CardItem;

import java.util.List;
import java.util.Map;

import rx.Observable;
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
    Observable<BaseResponse<List<CardItem>>> fetchCouponStatistics(
            @Query("xid") String xid
    );

    /**
     * 获取用户优惠券列表
     *
     * @param couponQuery 优惠券查询参数
     * @return {@link BaseResponse}
     */
    @GET("getCouponsByXid")
    Observable<BaseResponse<List<CouponInfoReponse>>> fetchCouponsByXid(
            @QueryMap Map couponQuery
    );
}
