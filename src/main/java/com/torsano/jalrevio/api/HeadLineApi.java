/*
 * Retrofit declarations for headline news: a paged list for a unit, the detail of one headline,
 * and a praise action. Each returns an RxJava Observable of BaseResponse that runs its GET only
 * when subscribed.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.HeadLineDetialBean;
import com.torsano.jalrevio.models.HeadLineListBean;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * Headline news of the unit, on the "/headline/" base of the app URL.
 */
public interface HeadLineApi {

    @GET("getHeadLineList")
    Observable<BaseResponse<List<HeadLineListBean>>> getHeadLineList(@Query("unitId") String unitId,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

    /**
     * Praise is sent as a GET carrying the viewer's xid, the headline id and a type string, and
     * the server answers with a plain string.
     */
    @GET("praiseHeadLine")
    Observable<BaseResponse<String>> praiseHeadLine(@Query("xid") String xid,
                                                    @Query("headlineId") int headlineId,
                                                    @Query("type") String type);

    /**
     * userType goes to the server as an int query parameter along with the viewer's xid.
     */
    @GET("getHeadLineDetail")
    Observable<BaseResponse<HeadLineDetialBean>> getHeadLineDetail(@Query("xid") String xid,
                                                                   @Query("headlineId") int headlineId,
                                                                   @Query("userType") int userType);
}
