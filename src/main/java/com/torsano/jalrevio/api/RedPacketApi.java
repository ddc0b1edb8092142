/*
 * Reads the unreceived red packet count and the red packet statistics for an xid, validates a
 * coupon, and claims a media red packet after a scan.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.CountInfo;
import com.torsano.jalrevio.models.MediaRedPack;
import com.torsano.jalrevio.models.RedCashItem;
import com.torsano.jalrevio.models.request.MerchantRequest;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface RedPacketApi {
    @GET("getNotReceiveRedCount")
    Observable<BaseResponse<CountInfo>> getUnreceivedRedCount(@Query("xid") String xid);

    @GET("getRedDetailStatistics")
    Observable<BaseResponse<RedCashItem>> getRedDetailStatistics(@Query("xid") String xid);

    /**
     * operateType is sent under the snake_case key operate_type, unlike the camelCase keys used
     * elsewhere.
     */
    @GET("validateCoupon")
    Observable<BaseResponse<String>> validateCoupon(@Query("xid") String xid,
                                                    @Query("coupon") String coupon,
                                                    @Query("operate_type") int operateType);

    /**
     * This is the only POST here: the merchant data goes as a MerchantRequest body and a
     * MediaRedPack comes back.
     */
    @POST("scanReceiveMediaRedEnv")
    Observable<BaseResponse<MediaRedPack>> scanRedPacket(@Body MerchantRequest body);
}
