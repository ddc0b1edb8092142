/*
 * Sends push registration details as GET query parameters and gets back a raw BaseResponse.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 注册用户pushToken
 */
public interface DeviceTokenApi {

    /**
     * token and deviceToken are separate query keys, each filled from its own argument;
     * manufacturer and appKey are sent alongside them.
     */
    @GET("devicetoken/register")
    Observable<BaseResponse> registerDeviceToken(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("alias") String alias,
            @Query("deviceToken") String deviceToken,
            @Query("manufacturer") String manufacturer,
            @Query("appKey") String appKey);
}
