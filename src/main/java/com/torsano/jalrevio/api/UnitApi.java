package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.UnitElement;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 单元信息API
 */
public interface UnitApi {

    /**
     * 根据id获取单元信息
     *
     * @param id 单元id
     * @return {@link UnitElement}
     */
    @GET("property/queryUnitInfoByUnitId")
    Observable<BaseResponse<UnitElement>> fetchUnitInfo(
            @Query("id") String id);

    /**
     * 获取房间的vtname
     *
     * @param roomCode 房间code
     * @return {@link BaseResponse string}
     */
    @GET("roomPad/vtname/get")
    Observable<BaseResponse<String>> fetchVoiceTextName(
            @Query("roomno") String roomCode);
}
