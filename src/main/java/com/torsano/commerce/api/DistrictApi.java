package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.DistrictBean;

import java.util.List;

import reactive.ApiCall;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DistrictApi {
    /**
     * Both district calls are keyed only by cityCode and return data for that one city.
     */
    @GET("getTownWithCityCode")
    ApiCall<BaseResponse<List<DistrictBean>>> getTownWithCityCode(@Query("cityCode") String cityCode);

    @GET("getCityIndexWords")
    ApiCall<BaseResponse<List<String>>> getCityIndexWords(@Query("cityCode") String cityCode);

}
