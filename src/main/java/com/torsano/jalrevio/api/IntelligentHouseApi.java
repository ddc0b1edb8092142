package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.InviteMemberRequest;
import com.torsano.jalrevio.models.XMDevice;
import com.torsano.jalrevio.models.XmIpcItem;
import com.torsano.jalrevio.models.request.BindDeviceRequest;

import java.util.List;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 智能家居相关API
 */
public interface IntelligentHouseApi {

    /**
     * 邀请家庭成员
     *
     * @param request 邀请家庭成员请求体
     * @return {@link BaseResponse}
     */
    @POST("invitemember")
    Observable<BaseResponse> inviteMember(@Body InviteMemberRequest request);

    /**
     * 绑定设备
     *
     * @param request 设备信息
     * @return {@link BaseResponse}
     */
    @POST("bindDevice")
    Observable<BaseResponse> bindDevice(@Body BindDeviceRequest request);

    /**
     * 获取房屋用户
     *
     * @param xid 业主id
     * @param type 类型
     */
    @GET("findIntelligentHouseUser")
    Observable<BaseResponse<XmIpcItem>> findIntelligentHouseUser(@Query("xid") String xid,
                                                          @Query("type") int type);

    /**
     * 修改设备名称
     *
     * @param deviceId   设备Id
     * @param deviceName 设备名称
     * @param type       类型
     */
    @GET("updateIntelligentHouseDeviceName")
    Observable<BaseResponse> updateDeviceName(@Query("deviceId") String deviceId,
                                       @Query("deviceName") String deviceName,
                                       @Query("type") int type);

    /**
     * 查询设备列表
     *
     * @param xid      业主id
     * @param unitId   单元id
     * @param roomCode 房间code
     * @param type     类型
     */
    @GET("devices")
    Observable<BaseResponse<List<XMDevice>>> fetchDevices(
            @Query("xid") String xid,
            @Query("unitId") String unitId,
            @Query("roomCode") String roomCode,
            @Query("type") int type);

    /**
     * 修改设备密码
     *
     * @param deviceId 设备id
     * @param pwd      密码
     * @param type     类型
     */
    @GET("setDevicesPwd")
    Observable<BaseResponse> setDevicePassword(@Query("deviceId") String deviceId,
                                        @Query("devicePwd") String pwd,
                                        @Query("type") int type);

    /**
     * 删除用户
     *
     * @param userId   用户Id
     * @param unitId   单元id
     * @param roomCode 房间code
     * @param type     类型
     */
    @GET("deleteApplyUser")
    Observable<BaseResponse> deleteApplyUser(@Query("userId") String userId,
                                      @Query("unitId") String unitId,
                                      @Query("roomCode") String roomCode,
                                      @Query("type") int type);

    /**
     * 删除设备
     *
     * @param deviceId 设备Id
     * @param xid      业主id
     * @param source   来源
     */
    @GET("deleteDevice")
    Observable<BaseResponse> deleteDevice(@Query("deviceId") String deviceId,
                                   @Query("xid") String xid,
                                   @Query("source") int source);

}
