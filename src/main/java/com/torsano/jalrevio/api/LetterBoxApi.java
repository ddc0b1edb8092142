package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.LetterBoxRecord;
import com.torsano.jalrevio.models.LetterBoxData;
import com.torsano.jalrevio.models.request.RecordListRequest;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * Letter boxes of the unit and their open records, on the "/mailboxes/" base of the switch app URL.
 */
public interface LetterBoxApi {

    @GET("getMailBoxes")
    Observable<BaseResponse<LetterBoxData>> getMailBoxes(@Query("xid") String xid,
                                                         @Query("unitId") String unitId);

    @POST("saveOpenRecord")
    Observable<BaseResponse> saveOpenRecord(@Body LetterBoxRecord record);

    @POST("saveOpenRecords")
    Observable<BaseResponse> saveOpenRecords(@Body RecordListRequest request);
}
