package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.EvaluateResponse;

import java.util.List;
import java.util.Map;

import reactive.ApiCall;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface EvaluateApi {
    /**
     * Both lists share EvaluateResponse and differ only by path. All parameters travel in the raw
     * map.
     */
    @GET("evaluateList")
    ApiCall<BaseResponse<List<EvaluateResponse>>> evaluateList(@QueryMap Map params);

    @GET("merchantEvaluateList")
    ApiCall<BaseResponse<List<EvaluateResponse>>> merchantEvaluateList(@QueryMap Map params);
}
