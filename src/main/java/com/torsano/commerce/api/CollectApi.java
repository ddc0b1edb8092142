package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;

import java.util.Map;

import reactive.ApiCall;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface CollectApi {
    /**
     * Add and cancel are both GETs, and the map goes out unchanged as the query.
     */
    @GET("cancelMyCollect")
    ApiCall<BaseResponse<Object>> cancelMyCollect(@QueryMap Map params);

    @GET("addMyCollect")
    ApiCall<BaseResponse<Object>> addMyCollect(@QueryMap Map params);
}
