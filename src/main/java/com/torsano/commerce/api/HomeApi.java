/*
 * Home screen endpoints, all GET requests returning Observables of BaseResponse: services, tabs,
 * module ads and products are each fetched by location, unit or city code, or a raw parameter map.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.HomeTab;
import com.torsano.commerce.models.LivingHomeListResponse;
import com.torsano.commerce.models.ProductResponse;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface HomeApi {
    @GET("getHomeService")
    Observable<BaseResponse<List<LivingHomeListResponse>>> getHomeService(@Query("cityCode")String cityCode, @Query("location")String location);

    @GET("getHomeTabsByAdvertId")
    Observable<BaseResponse<List<HomeTab>>> getHomeTabsByAdvertId(@Query("location")String location, @Query("unitId")String unitId, @Query("cityCode")String cityCode);

    /**
     * Paged: pageNo and pageSize go out as ints, while module, unitId and location are strings
     * passed through untouched.
     */
    @GET("listByPositionNew")
    Observable<BaseResponse<List<ModuleAd>>> listModuleAds(@Query("module")String module, @Query("unitId")String unitId, @Query("location")String location, @Query("pageNo") int pageNo, @Query("pageSize")int pageSize);

    /**
     * Unlike the other calls here, every parameter comes from the caller's raw map, so its keys
     * must match what listProductByAdvertId expects.
     */
    @GET("listProductByAdvertId")
    Observable<BaseResponse<List<ProductResponse>>> getProductsByAdvertId(@QueryMap Map params);
}
