package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.models.NavigationConfig;

import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 功能配置Api
 */
public interface ConfigApi {

    /**
     * 获取导航栏配置
     *
     * @param areaId 小区id
     */
    @GET("getNavigationConfig")
    Observable<BaseResponse<List<NavigationConfig>>> fetchNavigationConfig(
            @Query("areaId") String areaId);

    /**
     * 获取功能配置
     *
     * @param areaId   小区id
     * @param configId xid
     */
    @GET("getFunctionConfig")
    Observable<BaseResponse<List<FunctionConfig>>> fetchFunctionConfig(
            @Query("areaId") String areaId,
            @Query("xid") String configId);

    /**
     * 更新用户配置
     */
    @GET("updateUserFuntionConfig")
    Observable<BaseResponse> updateUserFunctionConfig(
            @Query("xid") String xid,
            @Query("areaId") String areaId,
            @Query("functions") String functionJsonList);

}
