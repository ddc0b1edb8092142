/*
 * Retrofit interface whose calls return RxJava Observables of BaseResponse. Most calls take their
 * whole query from a Map built by the caller, so the parameter names live with the callers rather
 * than here.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;
import com.torsano.jalrevio.models.CommonProblemModel;
import com.torsano.jalrevio.models.FeedBackType;
import com.torsano.jalrevio.models.MyFeedbackModel;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * Common problems, their praise and the suggestion feedback, on the "/advisory/" base of the app
 * URL.
 */
public interface CommonProblemApi {

    @GET("getCommonProblems")
    Observable<BaseResponse<List<CommonProblemChildrenModel>>> getCommonProblems(@QueryMap Map<String, Object> params);

    /**
     * Needs only the xid and no map.
     */
    @GET("getRequestTypes")
    Observable<BaseResponse<List<CommonProblemModel>>> getRequestTypes(@Query("xid") String xid);

    @GET("getRequestList")
    Observable<BaseResponse<List<CommonProblemChildrenModel>>> getRequestList(@QueryMap Map<String, Object> params);

    @GET("addCancelPraise")
    Observable<BaseResponse> addCancelPraise(@QueryMap Map<String, Object> params);

    @GET("reportBuriedPoint")
    Observable<BaseResponse> reportBuriedPoint(@QueryMap Map<String, Object> params);

    /**
     * The only call here that takes no parameters at all.
     */
    @GET("getOptionTypes")
    Observable<BaseResponse<List<FeedBackType>>> getOptionTypes();

    /**
     * Submitting uses a GET, so every feedback field from the map travels in the URL's query
     * string.
     */
    @GET("submitFeedback")
    Observable<BaseResponse> submitFeedback(@QueryMap Map<String, Object> params);

    @GET("getSuggestionPageList")
    Observable<BaseResponse<List<MyFeedbackModel>>> getSuggestionPageList(@QueryMap Map<String, Object> params);
}
