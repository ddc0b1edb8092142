/*
 * Declares the Retrofit calls for submitting feedback and paging through a user's feedback list.
 * Each call returns an RxJava Observable of the shared BaseResponse wrapper, so no request is sent
 * until it is subscribed.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.FeedBackItem;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * Feedback messages, on the "/feedback/" base of the app URL.
 */
public interface FeedbackApi {

    /**
     * The caller's map supplies every query parameter, and the reply body is left untyped.
     */
    @GET("addFeedback")
    Observable<BaseResponse<Object>> addFeedback(@QueryMap Map<String, Object> params);

    @GET("getFeedbackList")
    Observable<BaseResponse<List<FeedBackItem>>> getFeedbackList(@Query("xid") String xid,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);
}
