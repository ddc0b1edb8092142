/*
 * Retrofit interface that fetches door voice reminder entries for one user, identified by xid.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.DoorVoice;

import java.util.ArrayList;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 门禁语音信息API
 */
public interface DoorVoiceApi {

    /**
     * Emits the entries as an ArrayList inside a BaseResponse.
     */
    @GET("reminder/voiceinfo")
    Observable<BaseResponse<ArrayList<DoorVoice>>> fetchDoorVoices(@Query("xid") String xid);
}
