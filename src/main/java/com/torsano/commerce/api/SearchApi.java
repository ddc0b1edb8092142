/*
 * Search endpoints: history, keyword and hot keyword lookups, clearing history, merchant
 * corrections and merchant detail, all GET requests returning Observables of BaseResponse.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.HistorySearchResponse;
import com.torsano.commerce.models.ProductResponse;
import com.torsano.commerce.models.ShopDetailResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface SearchApi {
    @GET("historySearch")
    Observable<BaseResponse<List<HistorySearchResponse>>> historySearch(@QueryMap Map params);

    @GET("keywordSearch")
    Observable<BaseResponse<List<ProductResponse>>> keywordSearch(@QueryMap Map params);

    @GET("hotKeywordSearch")
    Observable<BaseResponse<List<String>>> hotKeywordSearch(@QueryMap Map params);

    /**
     * Unlike the map-based calls here, this one takes fixed query parameters, searchType and xid,
     * both strings.
     */
    @GET("clearSearch")
    Observable<BaseResponse<String>> clearSearch(@Query("searchType")String searchType, @Query("xid")String xid);

    @GET("merchantCorrection")
    Observable<BaseResponse<Object>> merchantCorrection(@QueryMap Map params);

    /**
     * The detail lookup also reads its id from the map, so the caller must put the expected key in
     * it.
     */
    @GET("getMerchantDetailById")
    Observable<BaseResponse<ShopDetailResponse>> getMerchantDetailById(@QueryMap Map params);
}
