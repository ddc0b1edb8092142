/*
 * A Retrofit service with three GET endpoints (search, register and put), each taking its query
 * parameters from a raw map and returning an untyped result.
 */
package com.torsano.statistics.api;

import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface StatisticApi {

    @GET("search")
    Call<Object> searchLog(@QueryMap Map params);

    @GET("register")
    Call<Object> registerDevice(@QueryMap Map params);

    @GET("put")
    Call<Object> uploadLog(@QueryMap Map params);

}
