/*
 * Retrofit calls for the parking locks in a user's unit. They list locks, bind a main user by MAC
 * code and device number, add and remove slave users by phone number, rename, unbind, report
 * battery level, invite users and post operation records. Every call except operateRecord is a GET
 * whose arguments all travel as query parameters, including calls that change server state.
 * Several calls return a raw BaseResponse, with no typed payload declared.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.ParkLock;
import com.torsano.jalrevio.models.LotteryDetailInfo;
import com.torsano.jalrevio.models.MainParkLockUserList;
import com.torsano.jalrevio.models.request.RecordListRequest;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * thirdAppId in inviteNewUser is an Integer, so a null value is dropped from the query.
 * batteryPercent in updateBatteryPercent is an int and is always sent. The flag argument of rename
 * and unbindByUser is a free string passed through unchanged.
 */
public interface ParkLockApi {

    /**
     * 获取用户所在小区的车位锁
     * **/
    @GET("getCurrentUnitParkinglockList")
    Observable<BaseResponse<List<ParkLock>>> getCurrentUnitParkinglockList(@Query("xid") String xid,@Query("unitId") String unitId);

    /**
     * 添加从用户
     * **/
    @GET("addSlave")
    Observable<BaseResponse> addSlave(@Query("xid") String xid, @Query("unitId") String unitId, @Query("parkinglockId") String parkinglockId, @Query("phoneNumber") String phoneNumber);

    /**
     * 删除从用户
     * **/
    @GET("removeSlave")
    Observable<BaseResponse> removeSlave(@Query("xid") String xid, @Query("parkinglockId") String parkinglockId, @Query("phoneNumber") String phoneNumber);

    /**
     * 重命名
     * **/
    @GET("rename")
    Observable<BaseResponse> rename(@Query("xid") String xid, @Query("flag") String flag, @Query("parkinglockId") String parkinglockId, @Query("name") String name);

    /**
     * 主用户绑定车位锁
     * **/
    @GET("bindMainUser")
    Observable<BaseResponse> bindMainUser(@Query("xid") String xid, @Query("macCode") String macCode, @Query("deviceNumber") String deviceNumber, @Query("unitId") String unitId);

    /**
     * 获取主从用户
     * **/
    @GET("mainUserGetUserList")
    Observable<BaseResponse<List<MainParkLockUserList>>> getMainUserGetUserList(@Query("xid") String xid, @Query("unitId") String unitId);

    /**
     * 主动解绑
     * **/
    @GET("unbindByUser")
    Observable<BaseResponse> unbindByUser(@Query("xid") String xid, @Query("unitId") String unitId, @Query("parkinglockId") String parkinglockId, @Query("flag") String flag);

    /**
     * 修改锁电量
     * **/
    @GET("updateBatteryPercent")
    Observable<BaseResponse> updateBatteryPercent(@Query("xid") String xid, @Query("macCode") String macCode, @Query("batteryPercent") int batteryPercent, @Query("deviceNumber") String deviceNumber);

    /**
     * 邀请新用户
     * **/
    @GET("inviteNewUser")
    Observable<BaseResponse> inviteNewUser(@Query("xid") String xid, @Query("phoneNumber") String phoneNumber, @Query("thirdAppId") Integer thirdAppId);

    /**
     * 记录表
     * **/
    @POST("operateRecord")
    Observable<BaseResponse<LotteryDetailInfo>> operateRecord(@Body RecordListRequest recordListRequest);

}
