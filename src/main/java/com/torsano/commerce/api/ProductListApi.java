/*
 * One GET endpoint lists products for a unit, taking all its query parameters from the caller's
 * raw map.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.ProductResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface ProductListApi {
    @GET("getProductListByunitId")
    Observable<BaseResponse<List<ProductResponse>>> getProductListByUnitId(@QueryMap Map params);
}
