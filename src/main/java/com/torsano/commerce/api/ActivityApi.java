/*
 * Retrofit declarations for community activity endpoints, each returning an RxJava Observable of a
 * BaseResponse that wraps the server payload.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.ActivityListModel;
import com.torsano.commerce.models.GetActivityViewResult;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 社区活动
 */

public interface ActivityApi {

    @GET("getActivityList")
    Observable<BaseResponse<List<ActivityListModel>>> getActivityList(@QueryMap Map<String, Object> params);

    /**
     * All four arguments go out as query parameters; type is passed through unchanged, so its
     * meaning is set by the server.
     */
    @GET("addCancelAttentionActivity")
    Observable<BaseResponse<GetActivityViewResult>> addCancelAttentionActivity(@Query("activityId") int activityId, @Query("type") int type, @Query("unitId") int unitId, @Query("xid") String xid);

}
