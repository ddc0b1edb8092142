/*
 * Two GET endpoints add or cancel a collection entry, each sending a raw map as query parameters
 * and returning an untyped payload.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;

import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface CollectApi {
    @GET("cancelMyCollect")
    Observable<BaseResponse<Object>> cancelMyCollect(@QueryMap Map params);

    @GET("addMyCollect")
    Observable<BaseResponse<Object>> addMyCollect(@QueryMap Map params);
}
