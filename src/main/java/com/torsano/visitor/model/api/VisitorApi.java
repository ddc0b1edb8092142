/*
 * Retrofit calls on the switch service that register an account, fetch buildings, doors and a
 * visitor password for a unit, and upload open-door records. RetrofitProvider.getSwitchService
 * binds this interface to a base ending in outapi/switchapi/, and because no path starts with a
 * slash, each path resolves beneath that base. Every call returns an Rx Observable, so a request
 * is sent only once something subscribes to it.
 */
package com.torsano.visitor.model.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.visitor.model.bean.BuildInfoResponse;
import com.torsano.visitor.model.bean.DoorInfoResponse;
import com.torsano.visitor.model.bean.RegisterResponse;
import com.torsano.visitor.model.bean.UploadRecordBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

public interface VisitorApi {
    @GET("visibletalk/app/account/add")
    Observable<BaseResponse<RegisterResponse>> registerAccount(@Query("unitId") String unitId, @Query("deviceId") String deviceId,
                                                               @Query("osType") String osType);

    /**
     * 获取楼栋列表
     *
     * @param unitId   当前单元Id
     * @param doorCode 门禁设备Code
     * @return BaseResponse<BuildInfoResponse>
     */
    @GET("visibletalk/app/building/list")
    Observable<BaseResponse<BuildInfoResponse>> getBuildingList(@Query("unitId") String unitId,
                                                                @Query("doorCode") String doorCode);

    /**
     * @param unitId      当前单元Id
     * @param doorCodeStr 门禁设备名
     * @return BaseResponse<List<DoorInfoResponse>>
     */
    @GET("visibletalk/app/doorcontrol/list")
    Observable<BaseResponse<List<DoorInfoResponse>>> getDoorList(@Query("unitId") String unitId,
                                                                 @Query("doorCodeStr") String doorCodeStr);

    /**
     * 获取访客密码
     *
     * @param unitId   当前单元Id
     * @param doorCode 门禁设备Code
     * @param roomCode 房屋代码
     * @return BaseResponse<String>
     */
    @GET("visibletalk/app/visitor/pwd")
    Observable<BaseResponse<String>> getVisitorPassword(@Query("unitId") String unitId,
                                                        @Query("doorCode") String doorCode,
                                                        @Query("roomCode") String roomCode);

    /**
     * 上传开门记录
     *
     * @return String
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("visibletalk/app/open/record/upload")
    Observable<String> uploadRecord(@Body UploadRecordBody uploadRecordBody);

}
