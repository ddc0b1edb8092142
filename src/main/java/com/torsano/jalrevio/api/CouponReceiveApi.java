/*
 * Claims a coupon by POSTing a GetCouponRequest and gets an Integer payload back. It also lists
 * red info records, typed as AroundCouponDetail.RedInfo from the commerce models package.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.jalrevio.models.request.GetCouponRequest;
import com.torsano.jalrevio.models.request.RedListRequest;

import java.util.List;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

public interface CouponReceiveApi {

    @POST("receive")
    Observable<BaseResponse<Integer>> receiveCoupon(@Body GetCouponRequest body);

    @POST("getRedList")
    Observable<BaseResponse<List<AroundCouponDetail.RedInfo>>> listRedInfos(@Body RedListRequest body);
}
