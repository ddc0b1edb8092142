/*
 * Retrofit interface for door access. Two POST calls upload open records as a RecordListRequest
 * body, and two GET calls look up passwords and card rights through query parameters.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.AuthData;
import com.torsano.jalrevio.models.LotteryDetailInfo;
import com.torsano.jalrevio.models.VisitorInfo;
import com.torsano.jalrevio.models.request.RecordListRequest;

import java.util.ArrayList;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 门禁相关数据接口
 */
public interface DoorAccessApi {

    @POST("saveAppDoorOpenRecord")
    Observable<BaseResponse<LotteryDetailInfo>> saveDoorOpenRecord(@Body RecordListRequest list);

    /**
     * Takes only the user's xid and emits the all-day visitor passwords as an ArrayList.
     */
    @GET("access/pwds/allday")
    Observable<BaseResponse<ArrayList<VisitorInfo>>> fetchAllDayVisitorPasswords(@Query("xid") String xid);

    /**
     * Each argument becomes its own query parameter, so unit, mac and imei travel in the URL
     * beside xid.
     */
    @GET("getUserCardWithRight")
    Observable<BaseResponse<AuthData>> fetchUserCardWithRight(@Query("xid") String xid,
                                                       @Query("unitId") String unitId,
                                                       @Query("mac") String mac,
                                                       @Query("imei") String imei);

    /**
     * Same body type and result type as saveDoorOpenRecord; only the path differs.
     */
    @POST("saveAppLiftDoorOpenRecord")
    Observable<BaseResponse<LotteryDetailInfo>> saveLiftDoorOpenRecord(@Body RecordListRequest record);
}
