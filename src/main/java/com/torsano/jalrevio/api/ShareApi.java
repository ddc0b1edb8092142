/*
 * Reads a share model and records a share. Each call sends a raw query map whose keys the caller
 * supplies.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ShareResponse;

import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface ShareApi {
    @GET("getShareModel")
    Observable<BaseResponse<ShareResponse>> getShareModel(@QueryMap Map params);

    @GET("recordShareBean")
    Observable<BaseResponse> recordShare(@QueryMap Map params);
}
