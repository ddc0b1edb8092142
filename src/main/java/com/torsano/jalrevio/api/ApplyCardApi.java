/*
 * Declares Retrofit endpoints for card applications, approval listing and submission, unit lookup
 * and cancelling a house application. Each returns an RxJava Observable. Most take a raw query
 * map, so the caller decides which keys are sent, and the interface fixes only the path and the
 * HTTP method.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ApplyCardResponse;
import com.torsano.jalrevio.models.GetApprovalResponse;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.request.ApplyCardRequest;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface ApplyCardApi {
    /**
     * Shares the "applycard" path with applyCard. This GET reads using query parameters, while the
     * POST below sends an ApplyCardRequest as the body.
     */
    @GET("applycard")
    Observable<ApplyCardResponse> queryApplyCard(@QueryMap Map params);

    @POST("applycard")
    Observable<ApplyCardResponse> applyCard(@Body ApplyCardRequest body);

    @GET("applycard/relationship/list")
    Observable<BaseResponse<List<String>>> listRelationships(@Query("xid") String xid);

    @GET("listapprove")
    Observable<GetApprovalResponse> listApprovals(@QueryMap Map params);

    @GET("submitapprove")
    Observable<BaseResponse> submitApproval(@QueryMap Map params);

    @GET("queryunit")
    Observable<BaseResponse<UnitElement>> queryUnit(@QueryMap Map params);

    @GET("house/apply/cancel")
    Observable<BaseResponse> cancelHouseApply(@QueryMap Map params);
}
