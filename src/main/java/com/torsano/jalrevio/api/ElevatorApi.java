/*
 * Retrofit interface whose calls return RxJava Observables of BaseResponse. Unit, room, building
 * and floor values all go as Strings, and only setFloor posts a body.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ElevatorLiftInfo;
import com.torsano.jalrevio.models.FloorPerResponse;
import com.torsano.jalrevio.models.request.SetFloorRequest;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * Lift rights and floor settings, on the "/lift/" base of the app URL.
 */
public interface ElevatorApi {

    @GET("getUserLiftRight")
    Observable<BaseResponse<FloorPerResponse>> getUserLiftRight(@Query("xid") String xid,
                                                                @Query("unitId") String unitId);

    @GET("removeUserLiftRight")
    Observable<BaseResponse> removeUserLiftRight(@Query("xid") String xid,
                                                 @Query("unitId") String unitId,
                                                 @Query("roomCode") String roomCode);

    /**
     * The only call here that sends no xid, only the unitId.
     */
    @GET("getLiftAll")
    Observable<BaseResponse<ElevatorLiftInfo>> getLiftAll(@Query("unitId") String unitId);

    /**
     * The reply's data is a plain String rather than a model.
     */
    @GET("applyLiftRight")
    Observable<BaseResponse<String>> applyLiftRight(@Query("xid") String xid,
                                                    @Query("unitId") String unitId,
                                                    @Query("buildingCode") String buildingCode,
                                                    @Query("floorNo") String floorNo);

    /**
     * SetFloorRequest is sent as the body through the RestAdapter's converter, not as query
     * parameters.
     */
    @POST("setFloor")
    Observable<BaseResponse> setFloor(@Body SetFloorRequest request);
}
