package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.FeebiCameraDevice;
import com.torsano.jalrevio.models.FeebiGateway;
import com.torsano.jalrevio.models.request.BindDeviceRequest;

import java.util.List;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 智能家居网关相关API
 */
public interface GatewayApi {

    /**
     * 搜索网关
     *
     * @param xid    业主ID
     * @param unitId 单元id
     * @return {@link BaseResponse}
     */
    @GET("gateways")
    Observable<BaseResponse<List<FeebiGateway>>> fetchGateways(
            @Query("xid") String xid,
            @Query("unitId") String unitId);

    /**
     * 搜索设备列表
     *
     * @param xid      业主id
     * @param roomCode 房号
     * @param unitId   单元id
     * @return {@link BaseResponse}
     */
    @GET("devices")
    Observable<BaseResponse<List<FeebiCameraDevice>>> fetchCameraDevices(
            @Query("xid") String xid,
            @Query("roomCode") String roomCode,
            @Query("unitId") String unitId);

    /**
     * 同意用户申请
     *
     * @param xid     业主id
     * @param applyId 申请用户id
     * @param roomCode  房号
     * @param unitId  单元id
     * @return {@link BaseResponse}
     */
    @GET("user/agree")
    Observable<BaseResponse> agreeUserApply(
            @Query("xid") String xid,
            @Query("applyUserId") String applyId,
            @Query("roomCode") String roomCode,
            @Query("unitId") String unitId);

    /**
     * 修改设备名称
     *
     * @param roomCode 户号
     * @param unitId     单元id
     * @param xid      用户xid
     * @param deviceNo 设备编号
     * @param gateway  是否网关：true是，false否
     * @param name     设备名称
     * @return {@link BaseResponse}
     */
    @GET("device/update")
    Observable<BaseResponse> updateDevice(
            @Query("roomCode") String roomCode,
            @Query("unitId") String unitId,
            @Query("xid") String xid,
            @Query("deviceNo") String deviceNo,
            @Query("gatewayFlag") boolean gateway,
            @Query("deviceName") String name);

    /**
     * 删除摄像头或网关设备
     *
     * @param xid      业主id
     * @param deviceNo 设备编号
     * @param gateway  是否网关 true：是，false：否
     * @param roomCode   房屋号码
     * @param unitId     单元id
     * @return {@link BaseResponse} 结果
     */
    @GET("device/del")
    Observable<BaseResponse> deleteDevice(
            @Query("xid") String xid,
            @Query("deviceNo") String deviceNo,
            @Query("gatewayFlag") boolean gateway,
            @Query("roomCode") String roomCode,
            @Query("unitId") String unitId);

    /**
     * 删除用户
     *
     * @param xid      业主id
     * @param userId   被删除的用户的id
     * @param roomCode   房屋号码
     * @param unitId     单元id
     * @return {@link BaseResponse} 结果
     */
    @GET("user/del")
    Observable<BaseResponse> deleteUser(
            @Query("xid") String xid,
            @Query("userId") String userId,
            @Query("roomCode") String roomCode,
            @Query("unitId") String unitId);

    //--------------------------------设备添加

    /**
     * 添加设备
     *
     * @param request 添加设备请求体
     * @return {@link BaseResponse}
     */
    @POST("device/add")
    Observable<BaseResponse> addDevice(@Body BindDeviceRequest request);
}
