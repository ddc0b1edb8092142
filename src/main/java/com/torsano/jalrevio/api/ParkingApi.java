package com.torsano.jalrevio.api;

import com.torsano.cbase.http.HttpResponse;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.models.CarBillResponse;
import com.torsano.jalrevio.models.FreePlaceInfo;
import com.torsano.jalrevio.models.GetPark;
import com.torsano.jalrevio.models.MyCarPlateInfoList;
import com.torsano.jalrevio.models.MyCarPlates;
import com.torsano.jalrevio.models.OCard;
import com.torsano.jalrevio.models.Parks;
import com.torsano.jalrevio.models.PlateValidDate;
import com.torsano.jalrevio.models.RCard;
import com.torsano.jalrevio.models.request.BindPlate;
import com.torsano.jalrevio.models.request.CarRequest;
import com.torsano.jalrevio.models.request.LockSpace;
import com.torsano.jalrevio.models.request.ManualopenGate;
import com.torsano.jalrevio.models.request.OpenCard;
import com.torsano.jalrevio.models.request.RechargeCard;
import com.torsano.jalrevio.models.request.RentBillRequest;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 停车API
 */
public interface ParkingApi {

    /**
     * 搜索附近停车场
     *
     * @param request get park
     */
    @POST("pkapp_get_park")
    Observable<ApiResponse<Parks>> fetchParks(@Body GetPark request);

    /**
     * 绑定车牌
     *
     * @param request bind plate request
     */
    @POST("pkapp_bind_plate")
    Observable<HttpResponse> bindPlate(@Body BindPlate request);

    /**
     * 搜索车位信息
     *
     * @param request car request
     */
    @POST("pkapp_get_parking_space")
    Observable<ApiResponse<FreePlaceInfo>> fetchFreeParkingSpaces(@Body CarRequest request);

    /**
     * 车位锁
     *
     * @param request lock space
     */
    @POST("pkapp_lock_space")
    Observable<HttpResponse> lockSpace(@Body LockSpace request);

    /**
     * 手动开闸
     *
     * @param request manual open gate
     */
    @POST("pkapp_manualopen_gate")
    Observable<HttpResponse> manualOpenGate(@Body ManualopenGate request);

    /**
     * 办理月卡
     *
     * @param request open card
     */
    @POST("pkapp_open_card")
    Observable<ApiResponse<OCard>> openCard(@Body OpenCard request);

    /**
     * 月卡充值
     *
     * @param request recharge card
     */
    @POST("pkapp_recharge_card")
    Observable<ApiResponse<RCard>> rechargeCard(@Body RechargeCard request);

    /**
     * 月卡变更账单
     *
     * @param request rent bill request
     */
    @POST("pkapp_get_monthcard_change")
    Observable<ApiResponse<CarBillResponse>> fetchMonthCardChange(@Body RentBillRequest request);

    /**
     * 同意拒绝家属车牌
     *
     * @param request bind plate request
     */
    @POST("pkapp_plate_apply_reply")
    Observable<HttpResponse> replyPlateApply(@Body BindPlate request);

    /**
     * 设置车位锁
     *
     * @param request lock space
     */
    @POST("pkapp_set_lock_space")
    Observable<HttpResponse> setLockSpace(@Body LockSpace request);

    /**
     * 获取家属绑定车牌列表
     *
     * @param request open card
     */
    @POST("pkapp_get_plate_list")
    Observable<ApiResponse<MyCarPlates>> fetchPlateList(@Body OpenCard request);

    /**
     * 获取用户所有绑定车牌列表
     *
     * @param request open card
     */
    @POST("pkapp_get_user_plate_list")
    Observable<ApiResponse<MyCarPlateInfoList>> fetchUserPlateList(@Body OpenCard request);

    /**
     * 查询车牌有效期
     *
     * @param request open card
     */
    @POST("pkapp_get_plate_valid_date")
    Observable<ApiResponse<PlateValidDate>> fetchPlateValidDate(@Body OpenCard request);

}
