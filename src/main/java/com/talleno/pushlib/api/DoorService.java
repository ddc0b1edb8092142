/*
 * Retrofit endpoints for push accounts and door operations. One GET looks up push registration by
 * xid and yields a RegisterInfo wrapped in BaseResponse. Two POSTs each send an OperateDoor object
 * as the JSON request body to different paths.
 */
package com.talleno.pushlib.api;

import com.talleno.pushlib.model.OperateDoor;
import com.talleno.pushlib.model.RegisterInfo;
import com.torsano.cbase.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface DoorService {

    /**
     * 获取用户的推送信息
     */
    @GET("push/account/get")
    public Observable<BaseResponse<RegisterInfo>> getAccount(@Query("xid") String xid);

    /**
     * 用户操作门口机
     */
    @POST("doorbell/oeasyapp/operator")
    public Observable<BaseResponse> operateDoor(@Body OperateDoor data);

    /**
     * 开门
     */
    @POST("netdoor/open")
    public Observable<BaseResponse> openDoor(@Body OperateDoor data);

}
