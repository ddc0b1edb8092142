package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.jalrevio.models.request.GetCouponRequest;
import com.torsano.jalrevio.models.request.RedListRequest;

import java.util.List;

import reactive.ApiCall;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Both calls POST their request objects. receiveCoupon returns an Integer payload, and
 * listRedInfos returns AroundCouponDetail.RedInfo items.
 */
public interface CouponReceiveApi {

    @POST("receive")
    ApiCall<BaseResponse<Integer>> receiveCoupon(@Body GetCouponRequest body);

    @POST("getRedList")
    ApiCall<BaseResponse<List<AroundCouponDetail.RedInfo>>> listRedInfos(@Body RedListRequest body);
}
