/*
 * Two GET endpoints return evaluation lists as EvaluateResponse items; paging and filter fields
 * come from the caller's raw map, sent as query parameters.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.EvaluateResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface EvaluateApi {
    @GET("evaluateList")
    Observable<BaseResponse<List<EvaluateResponse>>> evaluateList(@QueryMap Map params);

    @GET("merchantEvaluateList")
    Observable<BaseResponse<List<EvaluateResponse>>> merchantEvaluateList(@QueryMap Map params);
}
