/*
 * Lists a merchant's nearby coupons page by page and fetches one coupon's detail. Both calls pass
 * the user's position as lng and lat strings rather than numbers.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.CouponDetailItem;
import com.torsano.jalrevio.models.CouponListItem;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AroundCouponApi {

    /**
     * pageNumber and pageSize are sent exactly as given, and nothing here checks their range.
     */
    @GET("getMerchantAroundCouponList")
    Observable<BaseResponse<CouponListItem>> listAroundCoupons(@Query("pageNumber") int pageNumber,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("merchantId") String merchantId,
                                                       @Query("lng") String lng,
                                                       @Query("lat") String lat);

    /**
     * Takes the coupon id as an int, unlike the list call, which takes a string merchantId.
     */
    @GET("getAroundCouponDetail")
    Observable<BaseResponse<CouponDetailItem>> getAroundCouponDetail(@Query("aroundCouponId") int aroundCouponId,
                                                        @Query("lng") String lng,
                                                        @Query("lat") String lat);
}
