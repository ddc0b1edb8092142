/*
 * Retrofit interface with a single endpoint that fetches device details as an RxJava Observable.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.DeviceInfo;
import com.torsano.jalrevio.models.request.DeviceRequest;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 设备相关api
 */
public interface DeviceDetailApi {

    /**
     * The whole DeviceRequest is serialized as the POST body, not as query parameters.
     */
    @POST("detail")
    Observable<BaseResponse<DeviceInfo>> fetchDeviceDetail(@Body DeviceRequest request);
}
