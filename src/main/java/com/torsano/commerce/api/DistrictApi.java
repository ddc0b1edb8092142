/*
 * GET calls keyed by a city code: one returns the city's district list as DistrictBean items, the
 * other its index words as plain strings.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.DistrictBean;

import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DistrictApi {
    @GET("getTownWithCityCode")
    Observable<BaseResponse<List<DistrictBean>>> getTownWithCityCode(@Query("cityCode") String cityCode);

    @GET("getCityIndexWords")
    Observable<BaseResponse<List<String>>> getCityIndexWords(@Query("cityCode") String cityCode);

}
