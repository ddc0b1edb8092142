/*
 * Talkback calls: list or set a room's call configuration, and report that a call was shut down,
 * received or used to open the door. The last three have identical parameters (callId, callAccount
 * and an int type) and differ only in path.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.TalkbackConfig;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface TalkbackApi {
    /**
     * The room is chosen by unitId and roomCode, with xid as the third key. The set call below
     * takes a raw map instead.
     */
    @GET("room/call/list")
    Observable<BaseResponse<List<TalkbackConfig>>> listTalkbackConfigs(@Query("xid") String xid,
                                                                    @Query("unitId") String unitId,
                                                                    @Query("roomCode") String roomCode);

    @GET("room/call/set")
    Observable<BaseResponse> setTalkbackConfig(@QueryMap Map params);

    @GET("call/app/shutdown")
    Observable<BaseResponse> shutdownCall(@Query("callId") String callId,
                                       @Query("callAccount") String callAccount,
                                       @Query("type") int type);


    /**
     * Sends the same three keys as shutdownCall and openDoorForCall, so the compiler cannot catch
     * a call made to the wrong one of the three.
     */
    @GET("call/app/receive")
    Observable<BaseResponse> receiveCall(@Query("callId") String callId,
                                       @Query("callAccount") String callAccount,
                                       @Query("type") int type);

    @GET("call/app/opendoor")
    Observable<BaseResponse> openDoorForCall(@Query("callId") String callId,
                                       @Query("callAccount") String callAccount,
                                       @Query("type") int type);
}
